package com.intellij.ide.collab.dialogs;

import com.intellij.ide.collab.Marker;

/** The obfuscator's opaque-predicate holder of this package: a static slot. */
final class FlowGuard {
  private static Marker[] markers;

  private FlowGuard() {
  }

  static Marker[] markers() {
    return markers;
  }
}
