package com.intellij.ide.license.dialogs;

import com.intellij.ide.license.Marker;

/** The obfuscator's opaque-predicate holder of this package: a static slot. */
final class NotificationHelper {
  private static Marker[] markers;

  private NotificationHelper() {
  }

  static Marker[] markers() {
    return markers;
  }
}
