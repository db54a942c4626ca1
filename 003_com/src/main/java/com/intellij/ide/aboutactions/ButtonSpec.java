package com.intellij.ide.aboutactions;

/** A button of a banner: its text. */
public abstract class ButtonSpec {
  public final String text;

  protected ButtonSpec(String text) {
    this.text = text;
  }
}
