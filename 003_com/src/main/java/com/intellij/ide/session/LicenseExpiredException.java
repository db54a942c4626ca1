package com.intellij.ide.session;

/** The licence element is no longer valid. */
public class LicenseExpiredException extends EvalException {
  public LicenseExpiredException() {
    super(null);
  }
}
