package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows a dialog of the host by name: `<id> <dialog>`. */
internal class ShowDialogStarter : ModernApplicationStarter() {
  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun start(args: List<String>) {
    processExternalCommandLine(args, null)
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    withContext(Dispatchers.EDT, ShowDialogStarterProcessExternalCommandLineClosure2(args.getOrNull(1), this))

  fun invokeAction(id: String) {
    val action = ActionManager.getInstance().getAction(id) ?: return
    val event = AnActionEvent(null, "ShowDialogStarter")
    action.update(event)
    if (event.presentation.isEnabled) action.actionPerformed(event)
  }
}
