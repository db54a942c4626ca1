package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.core.protocol

/** The debugger UI settings a client reports. */
class DebuggerClientModel {
  /** Whether the client shows the backend's debugger through Lux (remote Swing) rather than its own UI. */
  val useLuxDebugger = Property(false)
}

val IProtocol.debuggerClientModel: DebuggerClientModel get() = getOrCreateExtension(DebuggerClientModel::class) { DebuggerClientModel() }

object BackendDebuggerHost {
  @JvmStatic
  fun useLuxDebugger(appSession: ClientAppSession): Boolean = !appSession.isLocal && appSession.protocol.debuggerClientModel.useLuxDebugger.value
}
