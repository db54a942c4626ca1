package com.intellij.ide.codewithme;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Code With Me message bundle: a key's text, or the key itself when the bundle has none. */
public final class Texts {
  private static final String BUNDLE = "messages.CodeWithMeBundle";

  private Texts() {
  }

  public static String message(String key, long seed) {
    try {
      return ResourceBundle.getBundle(BUNDLE).getString(key);
    }
    catch (MissingResourceException e) {
      return key;
    }
  }
}
