package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.JBColor
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon
import javax.swing.JLabel

/** A status dot next to the host label: its colour tells the status kind, its tooltip the details. */
open class StatusLabel : JLabel() {
  enum class Kind(val color: Color?) { None(null), Ok(JBColor.GREEN), Warning(JBColor.ORANGE), Error(JBColor.RED) }

  fun updateStatus(kind: Kind, tooltip: String?) {
    icon = kind.color?.let { Dot(it) }
    toolTipText = tooltip
  }

  public override fun processMouseEvent(e: java.awt.event.MouseEvent) = super.processMouseEvent(e)

  private class Dot(private val color: Color) : Icon {
    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
      g.color = color
      g.fillOval(x + 2, y + 2, 6, 6)
    }

    override fun getIconWidth() = 10
    override fun getIconHeight() = 10
  }
}
