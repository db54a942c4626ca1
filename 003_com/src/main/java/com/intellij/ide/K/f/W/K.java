package com.intellij.ide.K.f.W;

/** The obfuscator's opaque-predicate holder of this package: a static state slot. */
final class K {
  private static String[] state;

  private K() {
  }

  static String[] K() {
    return state;
  }
}
