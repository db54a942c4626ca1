package com.jetbrains.thinclient.core.shutdown

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger

/** Ends the client application, keeping the exit code (and message) it ends with. */
class ClientShutdown private constructor() {
  @Volatile var exitCode: Int? = null
    private set

  fun exit(code: Int, message: String? = null) {
    logger<ClientShutdown>().info("Client exits with code $code" + (message?.let { ": $it" } ?: ""))
    exitCode = code
    ApplicationManager.getApplication().exit(true, true, false)
  }

  companion object {
    @JvmStatic
    val instance: ClientShutdown = ClientShutdown()
  }
}
