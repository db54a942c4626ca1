package com.intellij.ide.remote.proxy;

/** A proxy over a delegate it forwards to. */
abstract class ProxyBase<T> {
  protected final T delegate;

  protected ProxyBase(T delegate) {
    this.delegate = delegate;
  }
}
