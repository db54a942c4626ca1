// Stand-in for the rd framework's reactive primitives: signals fire to their live subscribers, properties store a value and notify on change, lists notify adds/removes.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.CopyOnWriteArrayList

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

class Signal<T> : ISignal<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  override fun fire(value: T) = handlers.forEach { it(value) }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }
}

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>

  /** Calls [handler] with the current value, then with every change. */
  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handler(value)
    change.advise(lifetime, handler)
  }
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T) { value = newValue }
}

open class Property<T>(initial: T) : IProperty<T> {
  private val signal = Signal<T>()
  override val change: ISource<T> get() = signal

  @Volatile
  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      signal.fire(newValue)
    }
}

interface IOptProperty<T : Any> : IProperty<T?> {
  val valueOrNull: T? get() = value
}

class OptProperty<T : Any> : Property<T?>(null), IOptProperty<T>

fun <T : Any> ISource<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) = advise(lifetime) { if (it != null) handler(it) }

fun <T> ISource<T>.adviseUntil(lifetime: Lifetime, handler: (T) -> Boolean) {
  val nested = LifetimeDefinition(lifetime)
  advise(nested) { if (nested.isAlive && handler(it)) nested.terminate() }
}

fun <T : Any> IPropertyView<T?>.valueOrDefault(default: T): T = value ?: default

fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current: LifetimeDefinition? = null
  advise(lifetime) { v ->
    current?.terminate()
    current = null
    if (v != null) handler(LifetimeDefinition(lifetime).also { current = it }, v)
  }
}

fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) =
  viewNotNull(lifetime) { lt, v -> if (!v) action(lt) }

/** Copies every value of this property into [target] while [lifetime] lives. */
fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) = advise(lifetime) { target.value = it }

fun <T> ISource<T>.asFlow(): Flow<T> = callbackFlow {
  val lifetime = LifetimeDefinition()
  advise(lifetime) { trySend(it) }
  awaitClose { lifetime.terminate() }
}

interface IScheduler {
  fun queue(action: () -> Unit)
  val isActive: Boolean
  fun assertThread(debugInfo: Any? = null) {}
  fun invokeOrQueue(action: () -> Unit) = if (isActive) action() else queue(action)
}

enum class AddRemove { Add, Remove }

interface IViewableList<T> : List<T> {
  val change: ISource<Event<T>>

  data class Event<T>(val kind: AddRemove, val index: Int, val value: T)

  /** Calls [handler] for each present element, then for every add and remove. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, T) -> Unit) {
    if (!lifetime.isAlive) return
    toList().forEachIndexed { i, v -> handler(AddRemove.Add, i, v) }
    change.advise(lifetime) { handler(it.kind, it.index, it.value) }
  }

  fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit) = change.advise(lifetime, handler)

  /** Calls [handler] for each element with a lifetime that ends when the element is removed. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val lifetimes = ArrayList<LifetimeDefinition>()
    adviseAddRemove(lifetime) { kind, index, value ->
      if (kind == AddRemove.Add) handler(LifetimeDefinition(lifetime).also { lifetimes.add(index, it) }, index, value)
      else lifetimes.removeAt(index).terminate()
    }
  }
}

class ViewableList<T>(private val storage: MutableList<T> = CopyOnWriteArrayList()) : IViewableList<T>, MutableList<T> by storage {
  private val signal = Signal<IViewableList.Event<T>>()
  override val change: ISource<IViewableList.Event<T>> get() = signal

  override fun add(element: T): Boolean {
    storage.add(element)
    signal.fire(IViewableList.Event(AddRemove.Add, storage.size - 1, element))
    return true
  }

  override fun remove(element: T): Boolean {
    val index = storage.indexOf(element)
    if (index < 0) return false
    removeAt(index)
    return true
  }

  override fun removeAt(index: Int): T = storage.removeAt(index).also { signal.fire(IViewableList.Event(AddRemove.Remove, index, it)) }

  override fun clear() {
    while (storage.isNotEmpty()) removeAt(storage.size - 1)
  }
}
