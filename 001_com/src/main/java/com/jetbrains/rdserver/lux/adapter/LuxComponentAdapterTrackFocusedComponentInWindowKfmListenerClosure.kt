package com.jetbrains.rdserver.lux.adapter

import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer
import javax.swing.SwingUtilities

/** Tells [listener] of each focus owner inside [window], and null when focus leaves it. */
internal class LuxComponentAdapterTrackFocusedComponentInWindowKfmListenerClosure(
  private val kfm: KeyboardFocusManager,
  private val window: Window,
  private val listener: Consumer<Component?>,
) : PropertyChangeListener {
  override fun propertyChange(event: PropertyChangeEvent) {
    if (event.propertyName != "focusOwner") return
    val owner = kfm.focusOwner
    listener.accept(owner?.takeIf { it == window || SwingUtilities.isDescendingFrom(it, window) })
  }
}
