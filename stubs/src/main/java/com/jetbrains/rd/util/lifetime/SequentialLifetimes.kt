// Stand-in for the rd framework's lifetime combinators: one-after-another lifetimes and the intersection of two lifetimes.
package com.jetbrains.rd.util.lifetime

/** Hands out nested lifetimes of [parent] one at a time: [next] ends the previous one. */
class SequentialLifetimes(private val parent: Lifetime) {
  @Volatile
  private var current: LifetimeDefinition? = null

  val isTerminated: Boolean get() = current?.isTerminated ?: true

  @Synchronized
  fun next(): LifetimeDefinition {
    current?.terminate()
    return parent.createNested().also { current = it }
  }

  @Synchronized
  fun terminateCurrent() {
    current?.terminate()
  }
}

/** A lifetime that ends as soon as either this or [other] ends. */
fun Lifetime.intersect(other: Lifetime): Lifetime = LifetimeDefinition(this).also { other.onTermination { it.terminate() } }
