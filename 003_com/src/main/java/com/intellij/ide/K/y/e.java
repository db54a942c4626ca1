package com.intellij.ide.K.y;

/** Owner of the entry registries; also the obfuscator's opaque-predicate holder of this package. */
class e {
  private static int[] state;

  static int[] W() {
    return state;
  }
}
