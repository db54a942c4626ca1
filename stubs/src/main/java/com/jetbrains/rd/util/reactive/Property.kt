// Stand-in for the rd framework's reactive property: holds a value and tells its listeners of each change.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

open class Property<T>(initial: T) {
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  @Volatile
  var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      listeners.forEach { it(newValue) }
    }

  fun set(newValue: T) {
    value = newValue
  }

  /** Calls [handler] with the current value and each later one, while [lifetime] is alive. */
  fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    listeners.add(handler)
    lifetime.onTermination { listeners.remove(handler) }
    handler(value)
  }
}
