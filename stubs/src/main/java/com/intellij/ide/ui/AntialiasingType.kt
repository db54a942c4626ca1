// Stand-in for the platform's text antialiasing setting: the AWT hint for the UI or the editor (system property `ide.antialiasing` / `editor.antialiasing`, default greyscale).
package com.intellij.ide.ui

import java.awt.RenderingHints

enum class AntialiasingType(private val hint: Any) {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB),
  GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON),
  OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  companion object {
    @JvmStatic
    fun getKeyForCurrentScope(inEditor: Boolean): Any {
      val setting = System.getProperty(if (inEditor) "editor.antialiasing" else "ide.antialiasing")
      return (entries.firstOrNull { it.name.equals(setting, ignoreCase = true) } ?: GREYSCALE).hint
    }
  }
}
