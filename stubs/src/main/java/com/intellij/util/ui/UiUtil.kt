// Stand-in for the platform's UI utilities: scaled insets (scale 1), mnemonic markers ('&' or '_' before a letter), look-and-feel colours and CSS font rules.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Font
import java.awt.Insets
import javax.swing.UIManager

open class JBInsets(top: Int, left: Int, bottom: Int, right: Int) : Insets(top, left, bottom, right)

object UIUtil {
  private fun mnemonicMarker(text: String): Int = text.indices.firstOrNull { (text[it] == '&' || text[it] == '_') && it + 1 < text.length && text[it + 1].isLetterOrDigit() } ?: -1

  @JvmStatic
  fun getDisplayMnemonicIndex(text: String): Int = mnemonicMarker(text)

  @JvmStatic
  fun removeMnemonic(text: String): String = mnemonicMarker(text).let { if (it < 0) text else text.removeRange(it, it + 1) }

  @JvmStatic
  fun getLabelDisabledForeground(): Color = UIManager.getColor("Label.disabledForeground") ?: Color.GRAY

  @JvmStatic
  fun getCssFontDeclaration(font: Font, foreground: Color?, linkColor: Color?, liImg: String?): String {
    val css = StringBuilder("<style>body{font-family:\"").append(font.family).append("\";font-size:").append(font.size).append("pt;")
    if (foreground != null) css.append("color:").append(hex(foreground)).append(';')
    css.append('}')
    if (linkColor != null) css.append("a{color:").append(hex(linkColor)).append(";}")
    if (liImg != null) css.append("li{list-style-image:url(").append(liImg).append(");}")
    return css.append("</style>").toString()
  }

  private fun hex(color: Color): String = String.format("#%06x", color.rgb and 0xffffff)

  @JvmStatic
  fun toAlpha(color: Color, alpha: Int): Color = Color(color.red, color.green, color.blue, alpha.coerceIn(0, 255))

  @JvmStatic
  fun setCursor(component: java.awt.Component, cursor: java.awt.Cursor?) { component.cursor = cursor }

  /** [font] as a composite font that falls back to other fonts for glyphs it lacks. */
  @JvmStatic
  fun getFontWithFallback(font: Font): Font =
    javax.swing.text.StyleContext.getDefaultStyleContext().getFont(font.family, font.style, font.size).deriveFont(font.size2D)

  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) = if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run() else javax.swing.SwingUtilities.invokeLater(runnable)

  @JvmStatic
  fun uiTraverser(root: java.awt.Component?): com.intellij.util.containers.JBTreeTraverser<java.awt.Component> =
    com.intellij.util.containers.JBTreeTraverser(root) { (it as? java.awt.Container)?.components?.asList() ?: emptyList() }

  @JvmStatic
  fun layoutRecursively(component: java.awt.Component) {
    if (component !is java.awt.Container) return
    component.doLayout()
    component.components.forEach { layoutRecursively(it) }
  }
}
