package com.intellij.ide.session;

/** Syncing licence assets with the account service failed. */
public class SyncException extends Exception {
  public SyncException(String message) {
    super(message);
  }
}
