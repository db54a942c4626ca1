package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.ProgressReporter
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlin.coroutines.cancellation.CancellationException

/** Zips the backend's log directory and the clients' logs into [zippedLogsFile]. */
internal class BackendDiagnosticsUtilCollectLogsBackendClosure2x1(
  private val project: Project?,
  private val zippedLogsFile: File,
  private val userLogs: List<Triple<File?, String, String?>>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    Compressor.Zip(zippedLogsFile).use { zip ->
      val logDir = Path.of(PathManager.getLogPath())
      if (Files.isDirectory(logDir)) zip.addDirectory(project?.name ?: "backend", logDir)
      archiveUserLogs(userLogs, UniqueNameGenerator(), zip)
    }
  }
}

internal class BackendDiagnosticsUtilGetLogsFromBackendTransmissionHostClosure2x1(private val session: ClientAppSession)
  : suspend (CoroutineScope) -> FileTransmissionHost {
  override suspend fun invoke(scope: CoroutineScope): FileTransmissionHost = FileTransmissionHost.getInstance(session)
}

/** One client's logs: (archive, client name, failure). */
internal class BackendDiagnosticsUtilCollectClientLogsClosure2x1(private val reporter: ProgressReporter)
  : suspend (ClientAppSession) -> Triple<File?, String, String?> {
  override suspend fun invoke(session: ClientAppSession): Triple<File?, String, String?> = reporter.itemStep(session.name) {
    try {
      Triple(getLogsFromClient(session), session.name, null)
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      Triple(null, session.name, e.toString())
    }
  }
}

/** Takes the log archive the client sends for [fileList]. */
internal class BackendDiagnosticsUtilGetLogsFromClientClosure2(
  private val fileList: LogFileData,
  private val clientName: String,
  private val session: ClientAppSession,
) : suspend (CoroutineScope) -> File? {
  override suspend fun invoke(scope: CoroutineScope): File? =
    FileTransmissionHost.getInstance(session).receiveFile(FileTransmissionRequest("$clientName-${fileList.name}", fileList.uuid))
}
