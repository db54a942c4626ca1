package com.intellij.ide.session;

/** The licence server could not be reached or did not issue a ticket. */
public class LicenseServerException extends Exception {
  public LicenseServerException(String message) {
    super(message);
  }

  public String describe() {
    return getMessage();
  }
}
