// Stand-in for the IntelliJ Platform's DialogBuilder: a dialog made of a center panel, a title and OK/Cancel actions.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import javax.swing.Action
import javax.swing.JComponent

open class DialogBuilder(@Suppress("UNUSED_PARAMETER") project: Project? = null) {
  fun interface CustomizableAction {
    fun setText(text: String)
  }

  private var centerPanel: JComponent? = null

  private val dialog = object : DialogWrapper() {
    override fun createCenterPanel(): JComponent? = centerPanel

    // OK closes the dialog only when the center panel's checks pass
    override fun doOKAction() {
      val refused = (centerPanel as? DialogPanel ?: centerPanel?.components?.filterIsInstance<DialogPanel>()?.firstOrNull())?.validateAll()
      if (refused.isNullOrEmpty()) super.doOKAction()
      else refused.forEach { System.err.println("INVALID [ui] $title: ${it.message}") }
    }

    fun start(): Int {
      init()
      show()
      return exitCode
    }
  }

  fun setCenterPanel(panel: JComponent) {
    centerPanel = panel
  }

  fun setTitle(title: String) {
    dialog.title = title
  }

  fun addOkAction(): CustomizableAction = CustomizableAction { dialog.setOKButtonText(it) }

  fun addCancelAction(): CustomizableAction = CustomizableAction { dialog.getCancelAction().putValue(Action.NAME, it) }

  /** Shows the dialog; returns its exit code (DialogWrapper.OK_EXIT_CODE when confirmed). */
  fun show(): Int = dialog.start()
}
