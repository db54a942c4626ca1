package com.intellij.ide.session;

/** The text of a server ticket: its product code is the part before the first ':' (the whole text when none). */
public final class LicenseText {
  public final String text;
  public final String product;

  public LicenseText(String text) {
    this.text = text;
    int colon = text.indexOf(':');
    this.product = colon < 0 ? text : text.substring(0, colon);
  }
}
