package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionListener
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.codeWithMe.model.backendDiagnosticsModel
import com.jetbrains.rdserver.core.protocol
import java.util.concurrent.ConcurrentHashMap

/** Log collection with one remote client: asks the client for its logs and answers the client's requests for the backend's. */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  private val model = session.protocol.backendDiagnosticsModel

  init {
    model.getLogsFromBackend.setSuspend { _, projectId -> getLogsFromBackend(projectId, session) }
    model.getFingerprints.setSuspend { _, _ -> getFingerprints() }
  }

  /** The client's logs, as sent by file transmission; null if the client has none. */
  suspend fun getLog(): LogFileData? = model.getLog.startSuspending(Unit)

  /** Creates the host of each remote client as its session opens. */
  class Subscriber : ClientSessionListener {
    override fun appSessionOpened(session: ClientAppSession) {
      if (session.isRemote) getInstance(session)
    }
  }

  companion object {
    private val instances = ConcurrentHashMap<ClientAppSession, BackendDiagnosticsHost>()

    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = instances.computeIfAbsent(session) {
      BackendDiagnosticsHost(session).also { session.protocol.lifetime.onTermination { instances.remove(session) } }
    }
  }
}
