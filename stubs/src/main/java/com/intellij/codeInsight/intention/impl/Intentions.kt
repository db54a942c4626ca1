// Stand-in for the platform's Alt+Enter data: the intentions available at the caret by group, each with its options, and the handler that invokes one.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import javax.swing.Icon

class IntentionActionWithTextCaching(val action: IntentionAction, val optionActions: List<IntentionAction> = emptyList(), val fixOffset: Int = -1,
                                     val icon: Icon? = null) {
  companion object {
    private val shortcuts = HashMap<IntentionAction, ShortcutSet>()

    /** Gives [action] a shortcut shown next to it. */
    @JvmStatic
    fun setShortcutSet(action: IntentionAction, shortcutSet: ShortcutSet) {
      shortcuts[action] = shortcutSet
    }

    @JvmStatic
    fun getShortcutSet(action: IntentionAction): ShortcutSet? = shortcuts[action]
  }
}

class CachedIntentions(private val errorFixes: Set<IntentionActionWithTextCaching> = emptySet(),
                       private val inspectionFixes: Set<IntentionActionWithTextCaching> = emptySet(),
                       private val intentions: Set<IntentionActionWithTextCaching> = emptySet(),
                       private val gutters: Set<IntentionActionWithTextCaching> = emptySet(),
                       private val notifications: Set<IntentionActionWithTextCaching> = emptySet()) {
  fun getErrorFixes(): Set<IntentionActionWithTextCaching> = errorFixes
  fun getInspectionFixes(): Set<IntentionActionWithTextCaching> = inspectionFixes
  fun getIntentions(): Set<IntentionActionWithTextCaching> = intentions
  fun getGutters(): Set<IntentionActionWithTextCaching> = gutters
  fun getNotifications(): Set<IntentionActionWithTextCaching> = notifications
  fun getAllActions(): List<IntentionActionWithTextCaching> = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()
  fun getIcon(action: IntentionActionWithTextCaching): Icon? = action.icon
}

object ShowIntentionActionsHandler {
  /** Invokes [action] on [file] in [editor]; true when it ran. */
  @JvmStatic
  fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, text: String): Boolean {
    val project = file.project
    if (project.isDisposed) return false
    action.invoke(project, editor, file)
    return true
  }
}
