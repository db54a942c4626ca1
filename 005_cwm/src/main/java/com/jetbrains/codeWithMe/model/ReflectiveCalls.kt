package com.jetbrains.codeWithMe.model

import runtime.reflect.ReflectionResolver
import java.lang.reflect.Method

/** The obfuscator's reflective-call helper under the name 005 calls it by: joins [ReflectionResolver]. */
object ReflectiveCalls {
  @JvmStatic
  fun arguments(): Array<Any?> = ReflectionResolver.packEmpty()

  @JvmStatic
  fun packArgs(arg: Any?): Array<Any?> = ReflectionResolver.packObject(arg)

  @JvmStatic
  fun resolve(hash: Long, key: Long): Method = ReflectionResolver.resolveMethod(hash, key)

  @JvmStatic
  fun findMethod(hash: Long, key: Long): Method = ReflectionResolver.resolveMethod(hash, key)
}
