// Stand-in for the platform's editor font preferences: the editor font family, its size and sub-family faces.
package com.intellij.openapi.editor.colors

class FontPreferences(
  val fontFamily: String = "JetBrains Mono",
  private val size: Float = DEFAULT_FONT_SIZE,
  val regularSubFamily: String? = null,
  val boldSubFamily: String? = null,
) {
  fun getSize2D(fontFamily: String): Float = if (fontFamily == this.fontFamily) size else DEFAULT_FONT_SIZE

  companion object {
    const val DEFAULT_FONT_SIZE = 13f
  }
}
