// Stand-in for the platform's borders: a titled border with inner and outer insets, a border known by name.
package com.intellij.ui.border

import java.awt.Component
import java.awt.Graphics
import java.awt.Insets
import javax.swing.border.Border
import javax.swing.border.TitledBorder

open class IdeaTitledBorder(title: String?, val insideInsets: Insets, val outsideInsets: Insets) : TitledBorder(title)

class NamedBorder(val name: String, private val delegate: Border) : Border {
  override fun paintBorder(c: Component?, g: Graphics?, x: Int, y: Int, width: Int, height: Int) = delegate.paintBorder(c, g, x, y, width, height)
  override fun getBorderInsets(c: Component?): Insets = delegate.getBorderInsets(c)
  override fun isBorderOpaque(): Boolean = delegate.isBorderOpaque
}
