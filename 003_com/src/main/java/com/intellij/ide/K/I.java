package com.intellij.ide.K;

/** The obfuscator's marker, set at class init as the others are. */
public final class I {
  private static String marker = "";

  public static String K_10() {
    return marker;
  }
}
