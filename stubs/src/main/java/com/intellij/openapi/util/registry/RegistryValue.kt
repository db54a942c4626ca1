// Stand-in for the platform's registry values: a key's value (its system property), typed readers, and listeners told of changes.
package com.intellij.openapi.util.registry

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.awt.Color
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class RegistryValue private constructor(val key: String) {
  private val listeners = CopyOnWriteArrayList<RegistryValueListener>()

  fun asString(): String = System.getProperty(key) ?: ""
  fun asBoolean(): Boolean = asString().toBoolean()
  fun asInteger(): Int = asString().toIntOrNull() ?: 0

  /** A colour written as `RRGGBB` or `r,g,b`; [defaultValue] when unset or unreadable. */
  fun asColor(defaultValue: Color?): Color? {
    val text = asString().trim()
    text.toIntOrNull(16)?.let { return Color(it) }
    val parts = text.split(',').mapNotNull { it.trim().toIntOrNull() }
    return if (parts.size == 3) Color(parts[0], parts[1], parts[2]) else defaultValue
  }

  fun setValue(value: String) {
    System.setProperty(key, value)
    listeners.forEach { it.afterValueChanged(this) }
  }

  fun addListener(listener: RegistryValueListener, parentDisposable: Disposable) {
    listeners.add(listener)
    Disposer.register(parentDisposable) { listeners.remove(listener) }
  }

  override fun toString(): String = "$key=${asString()}"

  companion object {
    private val values = ConcurrentHashMap<String, RegistryValue>()
    internal fun of(key: String): RegistryValue = values.computeIfAbsent(key) { RegistryValue(it) }
  }
}

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue) {}
}
