// Stand-in for the platform's help tooltip: a description installed on a component as its tooltip.
package com.intellij.ide

import javax.swing.JComponent
import javax.swing.ToolTipManager

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = apply { this.description = description }

  fun installOn(component: JComponent) {
    component.toolTipText = description
  }

  companion object {
    @JvmStatic
    fun dispose(component: JComponent) {
      component.toolTipText = null
    }

    @JvmStatic
    fun hide(component: JComponent?) {
      ToolTipManager.sharedInstance().mouseExited(java.awt.event.MouseEvent(component ?: return, java.awt.event.MouseEvent.MOUSE_EXITED, 0, 0, 0, 0, 0, false))
    }
  }
}
