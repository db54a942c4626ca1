// Stand-in for the rd UI utilities: sizes in unscaled pixels (the host's UI scale is 1 here, see JBUI), balloon sides as client popup positions.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.ide.model.BePopupPosition

class BeUtil {
  companion object {
    @JvmStatic
    fun descale(value: Int): Int = (value / JBUI.scale(1f)).toInt()

    fun Balloon.Position?.toBePosition(): BePopupPosition? = when (this) {
      Balloon.Position.below -> BePopupPosition.Below
      Balloon.Position.above -> BePopupPosition.Above
      Balloon.Position.atLeft -> BePopupPosition.Left
      Balloon.Position.atRight -> BePopupPosition.Right
      null -> null
    }
  }
}
