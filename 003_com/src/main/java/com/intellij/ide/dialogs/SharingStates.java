package com.intellij.ide.dialogs;

import com.intellij.ide.sharing.SharingState;

/** The obfuscator's opaque-predicate holder of the sharing launcher: a static slot. */
final class SharingStates {
  private static SharingState[] states;

  private SharingStates() {
  }

  static SharingState[] current() {
    return states;
  }
}
