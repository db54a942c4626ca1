package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The obfuscator's reflective-call helper under this name: joins {@link runtime.reflect.ReflectionResolver}. */
public final class MemberResolver {
  private MemberResolver() {
  }

  public static Method resolveMethod(long maskedHash, long key) {
    return runtime.reflect.ReflectionResolver.resolveMethod(maskedHash, key);
  }

  public static Field resolveField(long maskedHash, long key) {
    return runtime.reflect.ReflectionResolver.resolveField(maskedHash, key);
  }

  public static Object[] resolveArguments(Object... values) {
    return ReflectionHelper.pack(values);
  }
}
