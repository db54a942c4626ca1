// Stand-in for the IntelliJ Platform's message boxes: with no UI toolkit here, a message is printed.
package com.intellij.openapi.ui

object Messages {
  const val OK: Int = 0
  const val CANCEL: Int = 2

  @JvmStatic
  fun getWarningIcon(): javax.swing.Icon? = javax.swing.UIManager.getIcon("OptionPane.warningIcon")

  /** With no UI to answer, the question is printed and answered with Cancel. */
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun showOkCancelDialog(project: com.intellij.openapi.project.Project?, message: String, title: String, okText: String, cancelText: String, icon: javax.swing.Icon?): Int {
    System.err.println("QUESTION [ui] $title: $message [$okText/$cancelText] -> $cancelText")
    return CANCEL
  }

  /** With no UI to answer, the request is printed and cancelled (null). */
  @JvmStatic
  fun showPasswordDialog(message: String, title: String): String? {
    System.err.println("PASSWORD [ui] $title: $message -> cancelled")
    return null
  }

  @JvmStatic
  fun showErrorDialog(message: String?, title: String?) {
    System.err.println("ERROR [ui] $title: $message")
  }

  @JvmStatic
  fun showInfoMessage(message: String?, title: String?) {
    System.err.println("INFO [ui] $title: $message")
  }
}
