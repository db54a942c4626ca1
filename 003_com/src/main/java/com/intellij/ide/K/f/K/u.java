package com.intellij.ide.K.f.K;

/** A stored property value. */
public final class u<T> {
  private final T value;

  public u(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }
}
