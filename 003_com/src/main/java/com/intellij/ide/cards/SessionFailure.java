package com.intellij.ide.cards;

/** A backend call failed: the session failed. */
public class SessionFailure extends Exception {
  public SessionFailure(String message) {
    super(message);
  }
}
