package com.intellij.ide.aboutactions;

/** A typed flag key of the about cards; its statics are the obfuscator's opaque-predicate slots. */
final class CloseHandler<T> {
  private static boolean inverted;
  private static boolean shortcut;

  static boolean inverted() {
    return inverted;
  }

  static boolean shortcut() {
    return shortcut;
  }
}
