package com.intellij.ide.session;

/** The licence server answered with a failure result. */
public class ResultException extends LicenseError {
  public ResultException(String message) {
    super(message);
  }
}
