// Stand-in for the platform's toolbar button look: paints a button's background by its pop state.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Graphics
import javax.swing.JComponent
import javax.swing.UIManager

abstract class ActionButtonLook {
  abstract fun paintBackground(g: Graphics, component: JComponent)
  open fun updateUI() {}

  companion object {
    @JvmField
    val SYSTEM_LOOK: ActionButtonLook = object : ActionButtonLook() {
      override fun paintBackground(g: Graphics, component: JComponent) {
        val state = (component as? ActionButtonComponent)?.getPopState() ?: ActionButtonComponent.NORMAL
        if (state == ActionButtonComponent.NORMAL) return
        g.color = UIManager.getColor(if (state == ActionButtonComponent.PUSHED) "Button.select" else "Button.background") ?: component.background
        g.fillRect(0, 0, component.width, component.height)
      }
    }
  }
}
