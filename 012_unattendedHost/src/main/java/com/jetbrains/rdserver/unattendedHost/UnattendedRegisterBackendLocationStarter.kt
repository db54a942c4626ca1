package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.PathManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Path

/** Registers this IDE as a backend for Gateway: `<id> <dist dir>` creates the dir and links this IDE's home into it, then exits. */
internal class UnattendedRegisterBackendLocationStarter : ModernApplicationStarter() {
  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun start(args: List<String>) {
    processExternalCommandLine(args, null)
    withContext(Dispatchers.EDT, UnattendedRegisterBackendLocationStarterStartClosure2())
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val userProvidedDist = Path.of(currentDirectory ?: "").resolve(args[1])
    val dist = withContext(Dispatchers.IO, UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure2(userProvidedDist))
    val ideHome = PathManager.getHomeDir()
    withContext(Dispatchers.IO, UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure3(dist.resolve(ideHome.fileName), ideHome))
    return CliResult.OK
  }
}
