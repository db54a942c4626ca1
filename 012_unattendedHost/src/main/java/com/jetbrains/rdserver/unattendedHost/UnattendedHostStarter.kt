package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ModernApplicationStarter
import com.jetbrains.rdserver.ports.PortNumber

/** Starts the backend in unattended (remote development) mode: `<id> [-l address] [-p port]`. */
internal class UnattendedHostStarter : ModernApplicationStarter() {
  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
  }

  override suspend fun start(args: List<String>) {
    UnattendedStarterUtil.start(DEFAULT_PORT, args.drop(1))
  }

  private companion object {
    val DEFAULT_PORT = PortNumber(5990)
  }
}
