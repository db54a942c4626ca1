// Stand-in for the IntelliJ Platform's UI theme constants: the colours and border names the current theme defines; UI scale 1.
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  @JvmStatic
  fun scale(value: Float): Float = value

  @JvmStatic
  fun scale(value: Int): Int = value

  object Borders {
    @JvmStatic
    fun emptyTop(top: Int): javax.swing.border.Border = javax.swing.BorderFactory.createEmptyBorder(top, 0, 0, 0)

    @JvmStatic
    fun customLine(color: Color, top: Int, left: Int, bottom: Int, right: Int): javax.swing.border.Border =
      javax.swing.BorderFactory.createMatteBorder(top, left, bottom, right, color)
  }

  object Fonts {
    @JvmStatic
    fun smallFont(): java.awt.Font {
      val font = javax.swing.UIManager.getFont("Label.font") ?: java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 13)
      return font.deriveFont(font.size2D - 2)
    }
  }

  object CurrentTheme {
    object StatusBar {
      object Widget {
        @JvmStatic
        fun borderName(): String = "StatusBar.Widget.border"

        @JvmStatic
        fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
      }
    }

    object MainToolbar {
      object Dropdown {
        @JvmStatic
        fun borderInsets(): java.awt.Insets = JBInsets(3, 8, 3, 8)
      }

      object Button {
        @JvmStatic
        fun hoverArc(): JBValue = JBValue(12f)
      }
    }

    object Validator {
      @JvmStatic
      fun warningBackgroundColor(): Color = Color(0xF5, 0xE6, 0xE7)
    }
  }
}

/** A UI size at scale 1. */
class JBValue(val float: Float) {
  fun get(): Int = float.toInt()
}
