package com.intellij.ide.session;

/** A licence element that knows whether it is still valid. */
public interface DateSource {
  boolean isValid();
}
