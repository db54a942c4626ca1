package com.intellij.ide.cards;

/** A backend call failed: the remote side failed. */
public class RemoteFailure extends Exception {
  public RemoteFailure(String message) {
    super(message);
  }
}
