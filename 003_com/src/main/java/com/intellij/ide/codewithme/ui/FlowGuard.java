package com.intellij.ide.codewithme.ui;

/** The obfuscator's opaque-predicate holder of this package: a static state slot. */
final class FlowGuard {
  private static String[] state;

  private FlowGuard() {
  }

  static String[] state() {
    return state;
  }
}
