package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.deleteRecursively

/** Logs could not be transmitted between backend and client. */
class LogTransmissionException(message: String) : Exception(message)

/** Deletes a temporary log file or directory, with its content. */
@OptIn(kotlin.io.path.ExperimentalPathApi::class)
fun deleteTempDirectory(path: Path) {
  if (Files.exists(path)) path.deleteRecursively()
}
