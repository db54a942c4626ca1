// Stand-in for the rd framework's viewable map: stores entries and tells subscribers of every put and removal.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.ConcurrentHashMap

interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
  sealed class Event<K, V>(val key: K) {
    class Add<K, V>(key: K, val newValue: V) : Event<K, V>(key)
    class Update<K, V>(key: K, val oldValue: V, val newValue: V) : Event<K, V>(key)
    class Remove<K, V>(key: K, val oldValue: V) : Event<K, V>(key)

    val newValueOpt: V? get() = when (this) { is Add -> newValue; is Update -> newValue; is Remove -> null }
  }

  /** Calls [handler] for each entry with a lifetime that ends when the entry is removed or replaced. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val lifetimes = HashMap<K, com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    advise(lifetime) { event ->
      lifetimes.remove(event.key)?.terminate()
      event.newValueOpt?.let { handler(com.jetbrains.rd.util.lifetime.LifetimeDefinition(lifetime).also { d -> lifetimes[event.key] = d }, event.key, it) }
    }
  }
}

class ViewableMap<K : Any, V : Any>(private val storage: MutableMap<K, V> = ConcurrentHashMap()) : IViewableMap<K, V>, Map<K, V> by storage {
  private val signal = Signal<IViewableMap.Event<K, V>>()

  /** Tells [handler] of each present entry, then of every change. */
  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    storage.forEach { (k, v) -> handler(IViewableMap.Event.Add(k, v)) }
    signal.advise(lifetime, handler)
  }

  operator fun set(key: K, value: V) {
    val old = storage.put(key, value)
    if (old == value) return
    signal.fire(if (old == null) IViewableMap.Event.Add(key, value) else IViewableMap.Event.Update(key, old, value))
  }

  fun remove(key: K): V? = storage.remove(key)?.also { signal.fire(IViewableMap.Event.Remove(key, it)) }

  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) = advise(lifetime) {
    when (it) {
      is IViewableMap.Event.Add -> handler(AddRemove.Add, it.key, it.newValue)
      is IViewableMap.Event.Update -> { handler(AddRemove.Remove, it.key, it.oldValue); handler(AddRemove.Add, it.key, it.newValue) }
      is IViewableMap.Event.Remove -> handler(AddRemove.Remove, it.key, it.oldValue)
    }
  }
}
