// Stand-in for the platform's declarative inlay tiny tree: nodes with a byte tag, a payload and a parent index, in insertion order.
package com.intellij.codeInsight.hints.declarative.impl.util

class TinyTree<T>(rootTag: Byte, rootData: T) {
  private val tags = arrayListOf(rootTag)
  private val payloads = arrayListOf(rootData)
  private val parents = arrayListOf<Byte>(-1)

  val size: Int get() = tags.size

  /** Adds a child of node [parent]; returns the new node's index. */
  fun add(parent: Byte, tag: Byte, data: T): Byte {
    tags.add(tag)
    payloads.add(data)
    parents.add(parent)
    return (tags.size - 1).toByte()
  }

  fun getBytePayload(index: Byte): Byte = tags[index.toInt()]

  fun getDataPayload(index: Byte): T = payloads[index.toInt()]

  /** Same shape, with tags and payloads equal by the given equalities. */
  fun isSameAs(other: TinyTree<T>, tagEquality: (Byte, Byte) -> Boolean, payloadEquality: (T, T) -> Boolean): Boolean =
    size == other.size && (0 until size).all { i ->
      parents[i] == other.parents[i] && tagEquality(tags[i], other.tags[i]) && payloadEquality(payloads[i], other.payloads[i])
    }
}
