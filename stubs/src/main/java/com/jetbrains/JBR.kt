// Stand-in for the JetBrains Runtime API (com.jetbrains.JBR): font metrics under a given render context, measured with plain AWT.
package com.jetbrains

import java.awt.Font
import java.awt.FontMetrics
import java.awt.font.FontRenderContext

object JBR {
  private val fontMetricsAccessor = FontMetricsAccessor()

  @JvmStatic
  fun getFontMetricsAccessor(): FontMetricsAccessor = fontMetricsAccessor
}

class FontMetricsAccessor internal constructor() {
  private class ContextFontMetrics(font: Font, private val context: FontRenderContext) : FontMetrics(font) {
    override fun getFontRenderContext(): FontRenderContext = context
  }

  fun getMetrics(font: Font, context: FontRenderContext): FontMetrics = ContextFontMetrics(font, context)

  /** The advance of [codePoint] in [metrics]' font and render context, in user space. */
  fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float =
    metrics.font.getStringBounds(String(Character.toChars(codePoint)), metrics.fontRenderContext).width.toFloat()
}
