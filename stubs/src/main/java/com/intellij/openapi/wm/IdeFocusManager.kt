// Stand-in for the platform's focus manager: the focus owner and the last focused IDE window, from AWT's keyboard focus manager.
package com.intellij.openapi.wm

import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window

class IdeFocusManager private constructor() {
  val focusOwner: Component? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  val lastFocusedIdeWindow: Window? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow

  /** Moves focus to the default component of the active window. */
  fun requestDefaultFocus(forced: Boolean) {
    lastFocusedIdeWindow?.let { window -> (window.mostRecentFocusOwner ?: window).requestFocus() }
  }

  companion object {
    private val instance = IdeFocusManager()

    @JvmStatic
    fun getGlobalInstance(): IdeFocusManager = instance
  }
}
