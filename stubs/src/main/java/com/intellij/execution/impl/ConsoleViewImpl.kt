// Stand-in for the platform's console view: a panel around its output editor.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import javax.swing.JPanel

open class ConsoleViewImpl(project: Project?) : JPanel(BorderLayout()) {
  open val editor: Editor = EditorImpl(project, EditorKind.CONSOLE)

  init {
    add(editor.component, BorderLayout.CENTER)
  }
}
