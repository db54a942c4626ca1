package com.intellij.ide.K.f.K;

/** A subscription: disposing it removes the listener. */
@FunctionalInterface
public interface i {
  void dispose();
}
