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
  fun packArgs(vararg args: Any?): Array<Any?> = when (args.size) {
    0 -> ReflectionResolver.packEmpty()
    1 -> ReflectionResolver.packObject(args[0])
    2 -> ReflectionResolver.packPair(args[0], args[1])
    3 -> ReflectionResolver.packTriple(args[0], args[1], args[2])
    else -> ReflectionResolver.packQuad(args[0], args[1], args[2], args[3])
  }

  @JvmStatic
  fun method(maskedHash: Long, key: Long): Method = ReflectionResolver.resolveMethod(maskedHash, key)

  @JvmStatic
  fun args(vararg values: Any?): Array<Any?> = ReflectionHelper.pack(*values)
}
