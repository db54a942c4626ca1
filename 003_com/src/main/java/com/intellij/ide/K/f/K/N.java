package com.intellij.ide.K.f.K;

/** A named property of a view-model. */
public final class N<T> {
  private static boolean enabled;

  public final String name;

  public N(String name) {
    this.name = name;
  }

  /** The obfuscator's opaque-predicate flag read at method start. */
  public static boolean isEnabled() {
    return enabled;
  }
}
