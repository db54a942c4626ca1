// Stand-in for the IntelliJ Platform's dialog base class: holds the dialog's root pane (no window is shown here).
package com.intellij.openapi.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.awt.AWTEvent
import java.awt.BorderLayout
import java.awt.Container
import java.awt.Dimension
import java.awt.FlowLayout
import java.awt.Window
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import javax.swing.AbstractAction
import javax.swing.Action
import javax.swing.BorderFactory
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.JRootPane
import javax.swing.border.Border

abstract class DialogWrapper() {
  constructor(@Suppress("UNUSED_PARAMETER") canBeParent: Boolean) : this()

  constructor(@Suppress("UNUSED_PARAMETER") project: Project?, canBeParent: Boolean,
              @Suppress("UNUSED_PARAMETER") ideModalityType: IdeModalityType) : this(canBeParent)

  enum class IdeModalityType { IDE, PROJECT, MODELESS }

  val rootPane: JRootPane by lazy { JRootPane() }
  val contentPanel: JPanel = JPanel(BorderLayout())
  val contentPane: Container get() = rootPane.contentPane
  val window: Window by lazy { JDialog() }
  val disposable: Disposable = Disposer.newDisposable()
  var title: String? = null
  var isResizable: Boolean = true
  var isModal: Boolean = true
  var isAutoAdjustable: Boolean = true
  val size: Dimension get() = rootPane.size
  val preferredSize: Dimension get() = rootPane.preferredSize
  var isShowing: Boolean = false
    private set
  var exitCode: Int = CANCEL_EXIT_CODE
    private set

  private val okAction: Action = object : AbstractAction("OK") {
    override fun actionPerformed(e: ActionEvent?) = doOKAction()
  }
  private val cancelAction: Action = object : AbstractAction("Cancel") {
    override fun actionPerformed(e: ActionEvent?) = createCancelAction()?.actionPerformed(e) ?: doCancelAction()
  }
  private val buttons = HashMap<Action, JButton>()

  init {
    @Suppress("LeakingThis")
    createDefaultActions()
  }

  protected open fun createDefaultActions() {}

  protected open fun createCenterPanel(): JComponent? = null

  protected open fun createContentPaneBorder(): Border? = createDefaultBorder()

  protected fun createDefaultBorder(): Border = BorderFactory.createEmptyBorder(8, 12, 8, 12)

  protected open fun createSouthPanel(): JComponent? = JPanel(FlowLayout(FlowLayout.RIGHT)).also { panel ->
    for (action in listOf(okAction, cancelAction)) panel.add(buttons.getOrPut(action) { JButton(action) })
  }

  protected open fun createCancelAction(): ActionListener? = null

  open fun getPreferredFocusedComponent(): JComponent? = null

  protected fun init() {
    createCenterPanel()?.let { contentPanel.add(it, BorderLayout.CENTER) }
    createSouthPanel()?.let { contentPanel.add(it, BorderLayout.SOUTH) }
    createContentPaneBorder()?.let { contentPanel.border = it }
    rootPane.contentPane.add(contentPanel)
  }

  fun getOKAction(): Action = okAction

  fun getCancelAction(): Action = cancelAction

  fun setOKButtonText(text: String) = okAction.putValue(Action.NAME, text)

  protected fun getButton(action: Action): JButton? = buttons[action]

  fun setSize(width: Int, height: Int) = rootPane.setSize(width, height)

  fun pack() = rootPane.setSize(rootPane.preferredSize)

  open fun show() {
    isShowing = true
  }

  protected open fun doOKAction() = close(OK_EXIT_CODE)

  open fun doCancelAction() = close(CANCEL_EXIT_CODE)

  open fun doCancelAction(@Suppress("UNUSED_PARAMETER") source: AWTEvent) = doCancelAction()

  fun close(exitCode: Int) {
    this.exitCode = exitCode
    isShowing = false
    Disposer.dispose(disposable)
  }

  companion object {
    const val OK_EXIT_CODE: Int = 0
    const val CANCEL_EXIT_CODE: Int = 1
  }
}
