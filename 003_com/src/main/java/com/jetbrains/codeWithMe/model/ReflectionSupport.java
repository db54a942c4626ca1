package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The obfuscator's reflective-call helper under this name: joins {@link runtime.reflect.ReflectionResolver}. */
public final class ReflectionSupport {
  private ReflectionSupport() {
  }

  public static Method findMethod(long maskedHash, long key) {
    return runtime.reflect.ReflectionResolver.resolveMethod(maskedHash, key);
  }

  public static Field findField(long maskedHash, long key) {
    return runtime.reflect.ReflectionResolver.resolveField(maskedHash, key);
  }

  /** One argument, also when it is an array or null (varargs would take it as the whole argument array). */
  public static Object[] packArguments(Object value) {
    return runtime.reflect.ReflectionResolver.packObject(value);
  }

  public static Object[] packArguments(Object... values) {
    return ReflectionHelper.pack(values);
  }

  public static Object[] noArguments() {
    return runtime.reflect.ReflectionResolver.packEmpty();
  }
}
