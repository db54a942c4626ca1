package com.jetbrains.codeWithMe.model

import runtime.reflect.ReflectionResolver
import java.lang.reflect.Field
import java.lang.reflect.Method

/** The obfuscator's reflective-call helper under this name: joins [ReflectionResolver]. */
object ReflectionHelper {
  @JvmStatic
  fun arguments(): Array<Any?> = ReflectionResolver.packEmpty()

  // 003 ide dialogs names: more packers under other names.
  @JvmStatic
  fun arguments(vararg values: Any?): Array<Any?> = pack(*values)

  /** One argument, also when it is an array or null (Java varargs would take it as the whole argument array). */
  @JvmStatic
  fun args(value: Any?): Array<Any?> = ReflectionResolver.packObject(value)

  @JvmStatic
  fun packArgs(vararg values: Any?): Array<Any?> = pack(*values)

  @JvmStatic
  fun noArguments(): Array<Any?> = ReflectionResolver.packEmpty()

  @JvmStatic
  fun empty(): Array<Any?> = ReflectionResolver.packEmpty()

  @JvmStatic
  fun resolveMethod(maskedHash: Long, key: Long): Method = ReflectionResolver.resolveMethod(maskedHash, key)

  // 003 licensing/config names: member look-ups and argument packers.
  @JvmStatic
  fun method(maskedHash: Long, key: Long): Method = ReflectionResolver.resolveMethod(maskedHash, key)

  @JvmStatic
  fun findMethod(maskedHash: Long, key: Long): Method = ReflectionResolver.resolveMethod(maskedHash, key)

  @JvmStatic
  fun field(maskedHash: Long, key: Long): Field = ReflectionResolver.resolveField(maskedHash, key)

  @JvmStatic
  fun findField(maskedHash: Long, key: Long): Field = ReflectionResolver.resolveField(maskedHash, key)

  @JvmStatic
  fun noArgs(): Array<Any?> = ReflectionResolver.packEmpty()

  @JvmStatic
  fun emptyArgs(): Array<Any?> = ReflectionResolver.packEmpty()

  @JvmStatic
  fun args(vararg values: Any?): Array<Any?> = pack(*values)

  @JvmStatic
  fun toArgs(vararg values: Any?): Array<Any?> = pack(*values)

  @JvmStatic
  fun keyArguments(vararg values: Any?): Array<Any?> = pack(*values)

  @JvmStatic
  fun longArgs(vararg values: Any?): Array<Any?> = pack(*values)

  @JvmStatic
  fun messageArguments(vararg values: Any?): Array<Any?> = pack(*values)

  @JvmStatic
  fun pack(vararg values: Any?): Array<Any?> = when (values.size) {
    0 -> ReflectionResolver.packEmpty()
    1 -> ReflectionResolver.packObject(values[0])
    2 -> ReflectionResolver.packPair(values[0], values[1])
    3 -> ReflectionResolver.packTriple(values[0], values[1], values[2])
    4 -> ReflectionResolver.packQuad(values[0], values[1], values[2], values[3])
    else -> arrayOf(*values)
  }
}
