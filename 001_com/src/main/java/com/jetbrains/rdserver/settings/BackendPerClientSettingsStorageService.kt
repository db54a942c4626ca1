package com.jetbrains.rdserver.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionListener
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/** Per-client settings storage of one project: usable once the client reports the project ready ([endpointConnected]). */
class BackendPerClientSettingsStorageService(project: Project, val appSession: ClientAppSession, coroutineScope: CoroutineScope) {
  val serviceLifetime: Lifetime = appSession.protocol.lifetime
  val endpointConnected = CompletableDeferred<Unit>()

  init {
    coroutineScope.launch(block = BackendPerClientSettingsStorageServiceClosure2(project, this))
  }

  /** Creates the storage of each remote client's project session as it opens. */
  class Subscriber(private val coroutineScope: CoroutineScope) : ClientSessionListener {
    override fun projectSessionOpened(session: ClientProjectSession) {
      if (session.isLocal) return
      instances[session] = BackendPerClientSettingsStorageService(session.project, session.appSession, coroutineScope)
      session.appSession.protocol.lifetime.onTermination { instances.remove(session) }
    }
  }

  companion object {
    private val instances = ConcurrentHashMap<ClientProjectSession, BackendPerClientSettingsStorageService>()

    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendPerClientSettingsStorageService? = instances[session]
  }
}
