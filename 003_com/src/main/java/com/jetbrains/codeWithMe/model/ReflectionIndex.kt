package com.jetbrains.codeWithMe.model

import runtime.reflect.ReflectionResolver
import java.lang.reflect.Field
import java.lang.reflect.Method

/** The obfuscator's reflective-call helper under the name BigIntCodec calls it by: joins [ReflectionResolver]. */
object ReflectionIndex {
  @JvmStatic
  fun method(maskedHash: Long, key: Long): Method = ReflectionResolver.resolveMethod(maskedHash, key)

  @JvmStatic
  fun field(maskedHash: Long, key: Long): Field = ReflectionResolver.resolveField(maskedHash, key)

  @JvmStatic
  fun noArgs(): Array<Any?> = ReflectionResolver.packEmpty()

  @JvmStatic
  fun args(vararg values: Any?): Array<Any?> = ReflectionHelper.pack(*values)
}
