package com.intellij.ide.aboutactions;

/** A subscription event kind (instances read reflectively); its statics are the obfuscator's opaque-predicate slots. */
final class SharingFrame {
  private static boolean flag;
  private static boolean altFlag;

  static boolean isFlagSet() {
    return flag;
  }

  static boolean isAltFlagSet() {
    return altFlag;
  }
}
