package com.jetbrains.codeWithMe.model

import runtime.reflect.ReflectionResolver
import java.lang.reflect.Method

/** The obfuscator's reflective-call helper under the name 012 calls it by. */
object ArgPacker {
  @JvmStatic
  fun packArgs(arg: Any?): Array<Any?> = ReflectionResolver.packObject(arg)

  @JvmStatic
  fun packArgs(first: Any?, second: Any?): Array<Any?> = ReflectionResolver.packPair(first, second)

  @JvmStatic
  fun resolveMethod(hash: Long, key: Long): Method = ReflectionResolver.resolveMethod(hash, key)
}
