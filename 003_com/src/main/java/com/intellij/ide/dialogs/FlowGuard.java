package com.intellij.ide.dialogs;

import com.intellij.ide.cards.FlowToken;

/** The obfuscator's opaque-predicate holder of the session proxy: a static slot. */
final class FlowGuard {
  private static FlowToken[] tokens;

  private FlowGuard() {
  }

  static FlowToken[] tokens() {
    return tokens;
  }
}
