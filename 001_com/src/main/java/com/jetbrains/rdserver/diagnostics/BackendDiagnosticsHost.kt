package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionListener
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.codeWithMe.model.backendDiagnosticsModel
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/** Log collection with one remote client: asks the client for its logs and answers the client's requests for the backend's. */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  private val model = session.protocol.backendDiagnosticsModel

  init {
    model.getLogsFromBackend.set { _, projectId -> answer { getLogsFromBackend(projectId, session) } }
    model.getFingerprints.set { _, _ -> answer { getFingerprints() } }
  }

  private fun <T> answer(compute: suspend () -> T): RdTask<T> = RdTask<T>().also { task ->
    session.protocol.lifetime.coroutineScope.launch {
      task.result.value = try { RdTaskResult.Success(compute()) } catch (e: Throwable) { RdTaskResult.Fault(e) }
    }
  }

  /** The client's logs, as sent by file transmission; null if the client has none. */
  suspend fun getLog(): LogFileData? = model.getLog.startSuspending(session.protocol.lifetime, Unit)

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
