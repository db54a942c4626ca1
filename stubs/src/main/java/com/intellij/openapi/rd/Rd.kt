// Stand-in for the IntelliJ Platform's rd bridges: properties viewed as flows and mapped into UI-side properties.
package com.intellij.openapi.rd

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.flow.Flow

interface IPropertyViewWithFlow<T> : IPropertyView<T> {
  fun asFlow(): Flow<T>
}

/** A property holding [transform] of this one's value, updated while [lifetime] lives. */
fun <T, R> IPropertyView<T>.mapIntoUiProperty(lifetime: Lifetime, transform: (T) -> R): IPropertyView<R> {
  val result = Property(transform(value))
  change.advise(lifetime) { result.value = transform(it) }
  return result
}
