package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/** The obfuscator's reflective-call helper under this name: joins {@link runtime.reflect.ReflectionResolver}. */
public final class ReflectiveCalls {
  private ReflectiveCalls() {
  }

  public static Method method(long maskedHash, long key) {
    return runtime.reflect.ReflectionResolver.resolveMethod(maskedHash, key);
  }

  public static Object[] args(Object... values) {
    return ReflectionHelper.pack(values);
  }
}
