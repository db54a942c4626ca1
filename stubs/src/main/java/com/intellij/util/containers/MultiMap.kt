// Stand-in for the IntelliJ Platform's MultiMap: a map from a key to a collection of values.
package com.intellij.util.containers

class MultiMap<K, V> {
  private val map = LinkedHashMap<K, MutableCollection<V>>()

  fun putValue(key: K, value: V) {
    map.getOrPut(key) { ArrayList() }.add(value)
  }

  fun get(key: K): Collection<V> = map[key] ?: emptyList()

  fun entrySet(): Set<Map.Entry<K, Collection<V>>> = map.entries

  fun remove(key: K, value: V): Boolean {
    val values = map[key] ?: return false
    val removed = values.remove(value)
    if (values.isEmpty()) map.remove(key)
    return removed
  }
}
