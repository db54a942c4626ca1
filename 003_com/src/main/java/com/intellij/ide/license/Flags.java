package com.intellij.ide.license;

/** Licence sync found nothing: a title and the reason. */
public class Flags extends LicenseException {
  public final String title;

  public Flags(String title, long key, String message) {
    super(key, message);
    this.title = title;
  }
}
