// Stand-in for the IntelliJ Platform's UI theme constants: the colours and border names the current theme defines; UI scale 1.
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  @JvmStatic
  fun scale(value: Float): Float = value

  object CurrentTheme {
    object StatusBar {
      object Widget {
        @JvmStatic
        fun borderName(): String = "StatusBar.Widget.border"

        @JvmStatic
        fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
      }
    }

    object Validator {
      @JvmStatic
      fun warningBackgroundColor(): Color = Color(0xF5, 0xE6, 0xE7)
    }
  }
}
