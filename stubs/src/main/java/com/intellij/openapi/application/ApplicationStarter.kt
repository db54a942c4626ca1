// Stand-in for the IntelliJ Platform's command-line starters, run by `Main <id> [args]`.
package com.intellij.openapi.application

import com.intellij.ide.CliResult

interface ApplicationStarter {
  /** Runs before the application's services are used. */
  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  val isHeadless: Boolean get() = true

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult = CliResult.OK
}

/** A starter whose work is a coroutine. */
abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)
}
