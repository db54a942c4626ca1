// Stand-in for the platform's position tracker: where a popup's client goes relative to a component.
package com.intellij.util.ui

import com.intellij.ui.awt.RelativePoint
import java.awt.Component

abstract class PositionTracker<T>(val component: Component) {
  abstract fun recalculateLocation(client: T): RelativePoint?

  /** Always the same point. */
  class Static<T>(point: RelativePoint?) : PositionTracker<T>(requireNotNull(point).component) {
    private val point: RelativePoint = point!!
    override fun recalculateLocation(client: T): RelativePoint = point
  }

  interface Client<T> {
    fun revalidate()
    fun revalidate(tracker: PositionTracker<T>)
  }
}
