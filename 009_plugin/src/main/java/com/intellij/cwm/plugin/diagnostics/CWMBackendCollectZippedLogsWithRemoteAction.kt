/*
 * Backend action that zips logs, with client logs when asked, and is shown only where a remote
 * session exists. The update check runs on a background thread and enables the action only when
 * there is a project and the remote-session check passes. The log collection itself is passed on
 * to collectLogsBackend.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.rdserver.diagnostics.collectLogsBackend

class CWMBackendCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(), DumbAware {
  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = e.project?.let { canCollectRemoteLogs(it) } ?: false
  }

  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean) =
    collectLogsBackend(project, collectClientLogs)

  override fun canCollectRemoteLogs(project: Project?): Boolean {
    // Takes the project's remote sessions, and falls back to the application-wide remote sessions
    // when the project is null or its lookup returns null.
    val session = when (project) {
      null -> application.sessions(ClientKind.REMOTE)
      else -> project.sessions(ClientKind.REMOTE) ?: application.sessions(ClientKind.REMOTE)
    }
    return !session.isEmpty()
  }
}
