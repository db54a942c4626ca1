// Stand-in for the IntelliJ Platform's UI theme constants: the colours the current theme defines.
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  object CurrentTheme {
    object Validator {
      @JvmStatic
      fun warningBackgroundColor(): Color = Color(0xF5, 0xE6, 0xE7)
    }
  }
}
