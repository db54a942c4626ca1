package com.intellij.ide.cards.types;

import com.intellij.ide.session.Session;

/** The item shown for a remote session once it is connected. */
final class RemoteSessionItem implements Item {
  final RemoteSession endpoint;
  final Session session;
  final boolean enabled;
  final String message;

  RemoteSessionItem(RemoteSession endpoint, Session session, boolean enabled, String message, long key) {
    this.endpoint = endpoint;
    this.session = session;
    this.enabled = enabled;
    this.message = message;
  }
}
