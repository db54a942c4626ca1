// Stand-in for the IntelliJ Platform's dialog base class: holds the dialog's root pane (no window is shown here).
package com.intellij.openapi.ui

import java.awt.BorderLayout
import java.awt.Dimension
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.JRootPane

abstract class DialogWrapper() {
  constructor(@Suppress("UNUSED_PARAMETER") canBeParent: Boolean) : this()

  val rootPane: JRootPane by lazy { JRootPane() }
  val contentPanel: JPanel = JPanel(BorderLayout())
  val window: Window by lazy { JDialog() }
  var title: String? = null
  var isResizable: Boolean = true
  var isModal: Boolean = true
  val size: Dimension get() = rootPane.size
  val preferredSize: Dimension get() = rootPane.preferredSize
  var isShowing: Boolean = false
    private set
  var exitCode: Int = CANCEL_EXIT_CODE
    private set

  protected open fun createCenterPanel(): JComponent? = null

  protected fun init() {
    createCenterPanel()?.let { contentPanel.add(it, BorderLayout.CENTER) }
    rootPane.contentPane.add(contentPanel)
  }

  fun setSize(width: Int, height: Int) = rootPane.setSize(width, height)

  fun pack() = rootPane.setSize(rootPane.preferredSize)

  open fun show() {
    isShowing = true
  }

  fun close(exitCode: Int) {
    this.exitCode = exitCode
    isShowing = false
  }

  companion object {
    const val OK_EXIT_CODE: Int = 0
    const val CANCEL_EXIT_CODE: Int = 1
  }
}
