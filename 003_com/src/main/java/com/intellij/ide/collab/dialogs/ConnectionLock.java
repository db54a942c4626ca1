package com.intellij.ide.collab.dialogs;

/** Owner of the sharing dialog: the lock the sharing actions synchronise on, and whether the dialog may close. */
public class ConnectionLock {
  private volatile boolean closeAllowed = true;

  public boolean isCloseAllowed() {
    return closeAllowed;
  }

  public void setCloseAllowed(boolean closeAllowed) {
    this.closeAllowed = closeAllowed;
  }
}
