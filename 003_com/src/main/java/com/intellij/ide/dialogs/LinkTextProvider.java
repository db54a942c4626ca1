package com.intellij.ide.dialogs;

/** The texts of an external link. */
public interface LinkTextProvider {
  String getText();

  String getLabel();

  String getUrl();
}
