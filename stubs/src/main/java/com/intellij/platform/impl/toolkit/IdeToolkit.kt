// Stand-in for the platform's remote-development AWT toolkit: graphics configurations of client screens, focus and mouse peers.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.GraphicsConfiguration
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities

class IdeGraphicsEnvironment private constructor() {
  private val configurations = CopyOnWriteArrayList<GraphicsConfiguration>()

  /** A client screen becomes available. */
  fun addConfiguration(configuration: GraphicsConfiguration) {
    configurations.add(configuration)
  }

  /** The screen that holds most of [bounds]. */
  fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? =
    configurations.maxByOrNull { it.bounds.intersection(bounds).let { r -> if (r.isEmpty) 0 else r.width * r.height } }

  companion object {
    private val instance = IdeGraphicsEnvironment()

    @JvmStatic
    fun getInstance(): IdeGraphicsEnvironment = instance
  }
}

class IdeKeyboardFocusManagerPeer {
  @Volatile
  private var focusedWindow: Window? = null
  val currentFocusedWindow: Window? get() = focusedWindow

  fun setCurrentFocusedWindow(window: Window?) {
    focusedWindow = window
  }

  companion object {
    /** Moves focus from [previous] to [lightweightChild] of [window] by posting the focus events; true when delivered. */
    @JvmStatic
    fun deliverFocus(previous: Component?, lightweightChild: Component, window: Window, temporary: Boolean, focusedWindowChangeAllowed: Boolean,
                     time: Long, cause: FocusEvent.Cause): Boolean {
      if (!focusedWindowChangeAllowed && IdeToolkit.getInstance().getKeyboardFocusManagerPeer().currentFocusedWindow != window) return false
      previous?.dispatchEvent(FocusEvent(previous, FocusEvent.FOCUS_LOST, temporary, lightweightChild, cause))
      lightweightChild.dispatchEvent(FocusEvent(lightweightChild, FocusEvent.FOCUS_GAINED, temporary, previous, cause))
      return true
    }
  }
}

object IdeMouseInfoPeer {
  @Volatile
  private var componentUnderCursor: Component? = null

  @JvmStatic
  fun getComponentUnderCursor(): Component? = componentUnderCursor

  /** Follows the component under the mouse from the events clients send. */
  @JvmStatic
  fun processMouseEvent(event: MouseEvent, target: Window) {
    componentUnderCursor = if (event.id == MouseEvent.MOUSE_EXITED) null
    else SwingUtilities.getDeepestComponentAt(target, SwingUtilities.convertPoint(event.component, event.point, target).x,
                                              SwingUtilities.convertPoint(event.component, event.point, target).y)
  }
}

class IdeToolkit private constructor() {
  private val keyboardFocusManagerPeer = IdeKeyboardFocusManagerPeer()

  fun getKeyboardFocusManagerPeer(): IdeKeyboardFocusManagerPeer = keyboardFocusManagerPeer

  companion object {
    private val instance = IdeToolkit()

    @JvmStatic
    fun getInstance(): IdeToolkit = instance
  }
}
