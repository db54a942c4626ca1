// Stand-in for the platform's language console: a console with an input editor under its output.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import java.awt.BorderLayout

open class LanguageConsoleImpl(project: Project?) : ConsoleViewImpl(project) {
  val consoleEditor: Editor = EditorImpl(project, EditorKind.CONSOLE)

  init {
    add(consoleEditor.component, BorderLayout.SOUTH)
  }
}
