package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The obfuscator's reflective-call helper under its short name (two naming schemes): joins {@link runtime.reflect.ReflectionResolver}. */
public final class k {
  private k() {
  }

  public static Method d(long maskedHash, long key) {
    return runtime.reflect.ReflectionResolver.resolveMethod(maskedHash, key);
  }

  public static Method getMethod(long maskedHash, long key) {
    return d(maskedHash, key);
  }

  public static Field c(long maskedHash, long key) {
    return runtime.reflect.ReflectionResolver.resolveField(maskedHash, key);
  }

  public static Field field(long maskedHash, long key) {
    return c(maskedHash, key);
  }

  /** One argument, also when it is an array or null (varargs would take it as the whole argument array). */
  public static Object[] a(Object value) {
    return runtime.reflect.ReflectionResolver.packObject(value);
  }

  public static Object[] a(Object... values) {
    return ReflectionHelper.pack(values);
  }

  public static Object[] args(Object... values) {
    return ReflectionHelper.pack(values);
  }

  public static Object[] d() {
    return runtime.reflect.ReflectionResolver.packEmpty();
  }

  public static Object[] noArgs() {
    return d();
  }
}
