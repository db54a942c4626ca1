package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.protocol
import java.util.concurrent.ConcurrentHashMap

/** Per project: the client sessions whose protocol extension messages are delivered (from their startup on). */
class PerClientProtocolExtListenerManager {
  private val delivering = ConcurrentHashMap<ClientProjectSession, Solution>()

  fun startDeliveringMessages(session: ClientProjectSession, solution: Solution) {
    delivering[session] = solution
    session.appSession.protocol.lifetime.onTermination { delivering.remove(session) }
  }
}
