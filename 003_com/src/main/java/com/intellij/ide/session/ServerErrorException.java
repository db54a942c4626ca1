package com.intellij.ide.session;

/** The licence server failed with an internal error. */
public class ServerErrorException extends LicenseError {
  public ServerErrorException(String message) {
    super(message);
  }
}
