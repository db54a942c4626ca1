// Stand-in for the platform's screen utilities: fitting a rectangle into the screen that holds most of it.
package com.intellij.ui

import java.awt.GraphicsEnvironment
import java.awt.Rectangle

object ScreenUtil {
  @JvmStatic
  fun fitToScreen(r: Rectangle) {
    if (GraphicsEnvironment.isHeadless()) return
    val screen = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.bounds }
                   .maxByOrNull { it.intersection(r).let { i -> if (i.isEmpty) 0 else i.width * i.height } } ?: return
    r.width = minOf(r.width, screen.width)
    r.height = minOf(r.height, screen.height)
    r.x = r.x.coerceIn(screen.x, screen.x + screen.width - r.width)
    r.y = r.y.coerceIn(screen.y, screen.y + screen.height - r.height)
  }
}
