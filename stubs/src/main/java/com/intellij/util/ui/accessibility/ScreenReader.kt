// Stand-in for the platform's screen reader support switch: on when the system property says so.
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic
  fun isActive(): Boolean = System.getProperty("ide.support.screenreader").toBoolean()
}
