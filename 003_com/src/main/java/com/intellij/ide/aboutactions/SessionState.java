package com.intellij.ide.aboutactions;

/** The obfuscator's opaque-predicate slots of the link notifier. */
final class SessionState {
  private static boolean shared;
  private static boolean detached;

  private SessionState() {
  }

  static boolean isShared() {
    return shared;
  }

  static boolean isDetached() {
    return detached;
  }
}
