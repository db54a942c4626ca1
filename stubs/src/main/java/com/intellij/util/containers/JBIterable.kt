// Stand-in for the platform's fluent iterables and tree traversers: skip, filter, first, pre-order walks.
package com.intellij.util.containers

open class JBIterable<E>(private val source: Iterable<E>) : Iterable<E> {
  override fun iterator(): Iterator<E> = source.iterator()

  fun skip(count: Int): JBIterable<E> = JBIterable(Iterable { source.asSequence().drop(count).iterator() })

  fun filter(condition: (E) -> Boolean): JBIterable<E> = JBIterable(Iterable { source.asSequence().filter(condition).iterator() })

  fun first(): E? = source.firstOrNull()

  companion object {
    @JvmStatic
    fun <E> from(source: Iterable<E>): JBIterable<E> = JBIterable(source)
  }
}

/** Walks a tree from [root] (none: an empty walk), a node's children given by [children]. */
class JBTreeTraverser<T : Any>(private val root: T?, private val children: (T) -> Iterable<T>) {
  fun preOrderDfsTraversal(): JBIterable<T> = JBIterable(Iterable { (root?.let { walk(it) } ?: emptySequence()).iterator() })

  private fun walk(node: T): Sequence<T> = sequence {
    yield(node)
    for (child in children(node)) yieldAll(walk(child))
  }
}
