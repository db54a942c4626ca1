// Stand-in for the rd UI utilities: sizes in unscaled pixels (the host's UI scale is 1 here, see JBUIScale).
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.util.ui.JBUI

object BeUtil {
  @JvmStatic
  fun descale(value: Int): Int = (value / JBUI.scale(1f)).toInt()
}
