package com.intellij.ide.session;

/** A ticket request could not be built or sent. */
public class LicenseRequestException extends Exception {
  public LicenseRequestException(String message) {
    super(message);
  }
}
