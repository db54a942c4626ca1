package com.jetbrains.config;

/** The obfuscator's flow flag read by this package's classes; it starts unset. */
final class SharingResult {
  private static String flag;

  static String getFlag() {
    return flag;
  }
}
