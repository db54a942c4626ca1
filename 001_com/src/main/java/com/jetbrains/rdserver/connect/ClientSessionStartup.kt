package com.jetbrains.rdserver.connect

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionListener
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs the startup sequence of each remote client's project session as it opens. */
class ClientSessionStartup(private val project: Project, private val coroutineScope: CoroutineScope) : ClientSessionListener {
  override fun projectSessionOpened(session: ClientProjectSession) {
    if (session !is RemoteProjectSessionImpl) return
    val lifetime = LifetimeDefinition(session.appSession.protocol.lifetime)
    coroutineScope.launch {
      SessionStartupCoroutine(session.appSession, project.service<PerClientProtocolExtListenerManager>(), session, session.solution,
                              project.messageBus.syncPublisher(RemoteClientSessionListener.TOPIC), lifetime).run(this)
    }
  }
}
