package com.intellij.ide.license;

/** A licence check refused the operation. */
public class LicenseException extends Exception {
  public LicenseException(String message) {
    super(message);
  }

  public LicenseException(long key, String message) {
    super(message);
  }
}
