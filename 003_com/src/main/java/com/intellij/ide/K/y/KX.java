package com.intellij.ide.K.y;

/** Base of a named registry of an owner. */
abstract class KX {
  protected final e owner;
  protected final String name;

  KX(e owner, String name) {
    this.owner = owner;
    this.name = name;
  }
}
