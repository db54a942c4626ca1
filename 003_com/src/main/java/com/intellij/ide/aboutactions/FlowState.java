package com.intellij.ide.aboutactions;

/** The obfuscator's opaque-predicate slots of the trial controller. */
final class FlowState {
  private static boolean alternate;
  private static boolean reversed;

  private FlowState() {
  }

  static boolean isAlternate() {
    return alternate;
  }

  static boolean isReversed() {
    return reversed;
  }

  static void setReversed(boolean value) {
    reversed = value;
  }
}
