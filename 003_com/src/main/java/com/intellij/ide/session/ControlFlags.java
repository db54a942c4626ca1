package com.intellij.ide.session;

/** The obfuscator's opaque-predicate slot read by ProductLicense (null: none set). */
public final class ControlFlags {
  private static int[] flags;

  public static int[] current() {
    return flags;
  }
}
