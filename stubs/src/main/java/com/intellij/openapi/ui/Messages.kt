// Stand-in for the IntelliJ Platform's message boxes: with no UI toolkit here, a message is printed.
package com.intellij.openapi.ui

object Messages {
  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) {
    System.err.println("ERROR [ui] $title: $message")
  }

  @JvmStatic
  fun showInfoMessage(message: String?, title: String?) {
    System.err.println("INFO [ui] $title: $message")
  }
}
