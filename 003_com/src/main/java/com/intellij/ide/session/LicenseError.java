package com.intellij.ide.session;

/** A licence-server request failed. */
public class LicenseError extends Exception {
  public LicenseError(String message) {
    super(message);
  }
}
