package com.intellij.ide.cards.types;

import com.intellij.ide.session.Environment;
import com.intellij.ide.session.Host;

/** Runs a host request dialog and reports the outcome to its listener. */
final class DialogHandler {
  final Host host;
  final Environment disconnectTo;
  ResultListener listener;

  DialogHandler(Host host, Environment disconnectTo) {
    this.host = host;
    this.disconnectTo = disconnectTo;
  }

  void setListener(ResultListener listener) {
    this.listener = listener;
  }
}
