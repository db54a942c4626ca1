package com.intellij.ide.session;

/** The licence server refused the client's request. */
public class ClientException extends LicenseError {
  public ClientException(String message) {
    super(message);
  }
}
