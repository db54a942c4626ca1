package com.intellij.ide.session;

import java.util.function.Supplier;

/** The value a cache entry resolves to. */
public record Supplier2(Supplier<?> source) {
  public Object get() {
    return source.get();
  }
}
