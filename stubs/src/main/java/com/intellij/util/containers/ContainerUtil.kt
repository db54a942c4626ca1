// Stand-in for the IntelliJ Platform's container utilities: thread-safe lists.
package com.intellij.util.containers

import java.util.concurrent.CopyOnWriteArrayList

class ConcurrentList<E> : MutableList<E> by CopyOnWriteArrayList()

object ContainerUtil {
  @JvmStatic
  fun <T> createConcurrentList(): ConcurrentList<T> = ConcurrentList()

  @JvmStatic
  fun <T> exists(items: Iterable<T>, condition: java.util.function.Predicate<in T>): Boolean = items.any { condition.test(it) }

  @JvmStatic
  fun <T> find(items: Iterable<T>, condition: java.util.function.Predicate<in T>): T? = items.firstOrNull { condition.test(it) }

  @JvmStatic
  fun <T> filter(items: Collection<T>, condition: java.util.function.Predicate<in T>): List<T> = items.filter { condition.test(it) }
}
