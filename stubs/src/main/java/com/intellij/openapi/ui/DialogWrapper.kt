// Stand-in for the IntelliJ Platform's dialog base class: holds the dialog's root pane (no window is shown here).
package com.intellij.openapi.ui

import javax.swing.JRootPane

abstract class DialogWrapper {
  val rootPane: JRootPane by lazy { JRootPane() }
}
