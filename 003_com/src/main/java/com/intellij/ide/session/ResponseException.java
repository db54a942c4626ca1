package com.intellij.ide.session;

/** The licence server's response could not be read. */
public class ResponseException extends LicenseError {
  public ResponseException(String message) {
    super(message);
  }
}
