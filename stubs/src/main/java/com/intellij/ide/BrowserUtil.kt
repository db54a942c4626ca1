// Stand-in for the IntelliJ Platform's browser launcher: opens a URL in the desktop's browser, or prints it where there is none.
package com.intellij.ide

import java.awt.Desktop
import java.net.URI

object BrowserUtil {
  @JvmStatic
  fun browse(url: String) {
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(URI(url))
    else println("Open in a browser: $url")
  }
}
