package com.jetbrains.codeWithMe.model

import runtime.reflect.ReflectionResolver
import java.lang.reflect.Method

/** The obfuscator's reflective-call helper under this name: joins [ReflectionResolver]. */
object ReflectionHelper {
  @JvmStatic
  fun arguments(): Array<Any?> = ReflectionResolver.packEmpty()

  @JvmStatic
  fun resolveMethod(maskedHash: Long, key: Long): Method = ReflectionResolver.resolveMethod(maskedHash, key)
}
