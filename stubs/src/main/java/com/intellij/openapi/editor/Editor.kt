// Stand-in for the IntelliJ Platform's editors: an editor of a project's file shown in a Swing component; the factory keeps the open ones.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

interface Editor : UserDataHolder {
  val project: Project?
  val component: JComponent
  val isDisposed: Boolean
}

open class EditorFactory {
  private val editors = CopyOnWriteArrayList<Editor>()

  val allEditors: Array<Editor> get() = editors.toTypedArray()

  fun addEditor(editor: Editor) = editors.add(editor)

  fun releaseEditor(editor: Editor) = editors.remove(editor)

  /** Repaints every open editor, e.g. after the colour scheme changed. */
  fun refreshAllEditors() = editors.filter { !it.isDisposed }.forEach { it.component.repaint() }

  companion object {
    private val instance = EditorFactory()

    @JvmStatic
    fun getInstance(): EditorFactory = instance
  }
}
