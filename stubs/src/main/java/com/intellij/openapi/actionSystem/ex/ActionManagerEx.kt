// Stand-in for the platform's extended action manager: performing an action with its before/after callbacks (here: run it, report the result).
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class AnActionResult(val isPerformed: Boolean)

abstract class ActionManagerEx : ActionManager() {
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, runnable: () -> Unit): AnActionResult {
    if (!event.presentation.isEnabled) return AnActionResult(false)
    runnable()
    return AnActionResult(true)
  }
}
