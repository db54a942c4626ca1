package com.intellij.ide.cards.types;

import com.intellij.ide.cards.Flag;

/** The obfuscator's opaque-predicate holder of this package: a static slot. */
final class Flags {
  private static Flag[] flags;

  private Flags() {
  }

  static Flag[] get() {
    return flags;
  }
}
