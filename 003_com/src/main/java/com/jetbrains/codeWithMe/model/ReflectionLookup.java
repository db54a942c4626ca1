package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The obfuscator's reflective-call helper under this name: joins {@link runtime.reflect.ReflectionResolver}. */
public final class ReflectionLookup {
  private ReflectionLookup() {
  }

  public static Method method(long maskedHash, long key) {
    return runtime.reflect.ReflectionResolver.resolveMethod(maskedHash, key);
  }

  public static Field field(long maskedHash, long key) {
    return runtime.reflect.ReflectionResolver.resolveField(maskedHash, key);
  }

  /** One argument, also when it is an array or null (varargs would take it as the whole argument array). */
  public static Object[] args(Object value) {
    return runtime.reflect.ReflectionResolver.packObject(value);
  }

  public static Object[] args(Object... values) {
    return ReflectionHelper.pack(values);
  }

  public static Object[] noArgs() {
    return runtime.reflect.ReflectionResolver.packEmpty();
  }
}
