package com.jetbrains.codeWithMe.model

import runtime.reflect.ReflectionResolver
import java.lang.reflect.Method

/** The obfuscator's reflective-call helper under this name: resolves members and packs call arguments through [ReflectionResolver]. */
object ReflectiveCalls {
  @JvmStatic
  fun resolveMethod(maskedHash: Long, key: Long): Method = ReflectionResolver.resolveMethod(maskedHash, key)

  @JvmStatic
  fun noArguments(): Array<Any?> = ReflectionResolver.packEmpty()

  // 005 names: arguments/resolve (GuestConnectionService), findMethod (CodeWithMeStartupActivity)
  @JvmStatic
  fun arguments(): Array<Any?> = ReflectionResolver.packEmpty()

  @JvmStatic
  fun resolve(maskedHash: Long, key: Long): Method = ReflectionResolver.resolveMethod(maskedHash, key)

  @JvmStatic
  fun findMethod(maskedHash: Long, key: Long): Method = ReflectionResolver.resolveMethod(maskedHash, key)

  @JvmStatic
  fun packArgs(vararg args: Any?): Array<Any?> = ReflectionHelper.pack(*args)

  @JvmStatic
  fun method(maskedHash: Long, key: Long): Method = ReflectionResolver.resolveMethod(maskedHash, key)

  @JvmStatic
  fun args(vararg values: Any?): Array<Any?> = ReflectionHelper.pack(*values)
}
