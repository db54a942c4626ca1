package com.intellij.ide.license.dialogs;

/** Receives the outcome of the proxy-aware licence dialog. */
class ConnectionLock {
  private volatile Boolean accepted;

  void complete(boolean accepted) {
    this.accepted = accepted;
  }

  Boolean getAccepted() {
    return accepted;
  }
}
