package com.intellij.ide.license;

import java.text.MessageFormat;

/** Formats a licence message pattern. */
public record MessageFormatter(String pattern) {
  public String format(Object... args) {
    return MessageFormat.format(pattern, args);
  }
}
