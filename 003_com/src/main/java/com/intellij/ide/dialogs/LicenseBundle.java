package com.intellij.ide.dialogs;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Licensing message bundle: a key's text formatted with its parameters, or the key itself when the bundle has none. */
final class LicenseBundle {
  private LicenseBundle() {
  }

  static String message(String key, long seed, Object... params) {
    String pattern;
    try {
      pattern = ResourceBundle.getBundle("messages.LicenseBundle").getString(key);
    }
    catch (MissingResourceException e) {
      pattern = key;
    }
    return params.length == 0 ? pattern : MessageFormat.format(pattern, params);
  }
}
