// Stand-in for the IntelliJ Platform's tool window decorator: the panel around a tool window, with an optional header component.
package com.intellij.toolWindow

import javax.swing.JComponent
import javax.swing.JPanel

class InternalDecoratorImpl : JPanel() {
  var headerComponent: JComponent? = null
}
