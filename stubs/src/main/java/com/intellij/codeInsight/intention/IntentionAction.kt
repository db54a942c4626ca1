// Stand-in for the platform's intention actions: a named fix applied to a file in an editor, its delegating, prioritised and customizable kinds.
package com.intellij.codeInsight.intention

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

interface IntentionAction {
  val text: String
  fun invoke(project: Project, editor: Editor?, file: PsiFile)
}

interface IntentionActionDelegate {
  val delegate: IntentionAction

  companion object {
    /** The action under any number of delegates. */
    @JvmStatic
    fun unwrap(action: IntentionAction): IntentionAction = generateSequence(action) { (it as? IntentionActionDelegate)?.delegate }.last()
  }
}

interface PriorityAction {
  enum class Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }

  fun getPriority(): Priority
}

interface CustomizableIntentionAction : IntentionAction {
  val isShowIcon: Boolean
  val isSelectable: Boolean
  val isShowSubmenu: Boolean
  val tooltipText: String
}
