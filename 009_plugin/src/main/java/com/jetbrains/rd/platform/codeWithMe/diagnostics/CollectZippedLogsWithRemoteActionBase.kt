package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import kotlinx.coroutines.runBlocking
import java.io.File

/** Collects this IDE's logs, and those of connected clients where it can, into one zip file. */
abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project
    val zippedLogs = runBlocking { collectLogs(project, canCollectRemoteLogs(project)) }
    LOG.info("Zipped logs saved to ${zippedLogs.absolutePath}")
  }

  private companion object {
    val LOG = Logger.getInstance(CollectZippedLogsWithRemoteActionBase::class.java)
  }
}
