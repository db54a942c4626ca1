package com.intellij.ide.cards;

/** A backend call failed: there is no data. */
public class NoDataException extends Exception {
  public NoDataException(String message) {
    super(message);
  }
}
