// Stand-in for the IntelliJ Platform's client sessions manager: the application and project sessions of connected clients, announced on ClientSessionListener.TOPIC.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

interface ClientProjectSession {
  val project: Project
  val appSession: ClientAppSession
  val clientId: ClientId get() = appSession.clientId
  val isLocal: Boolean get() = appSession.isLocal
  val isController: Boolean get() = appSession.isController
}

enum class ClientKind { LOCAL, CONTROLLER, GUEST, REMOTE, ALL }

private fun ClientAppSession.isOf(kind: ClientKind): Boolean = when (kind) {
  ClientKind.LOCAL -> isLocal
  ClientKind.CONTROLLER -> isController
  ClientKind.GUEST -> !isLocal && !isController
  ClientKind.REMOTE -> !isLocal
  ClientKind.ALL -> true
}

/** Told when a client's application session opens. */
interface ClientSessionListener {
  fun appSessionOpened(session: ClientAppSession) {}
  fun projectSessionOpened(session: ClientProjectSession) {}

  companion object {
    @JvmField
    val TOPIC: Topic<ClientSessionListener> = Topic("ClientSessionListener", ClientSessionListener::class.java)
  }
}

object ClientSessionsManager {
  /** The host's own application session, there from the start. */
  private class LocalAppSession : ClientAppSession {
    override val clientId: ClientId get() = ClientId.localId
  }

  private val appSessions = CopyOnWriteArrayList<ClientAppSession>(listOf(LocalAppSession()))
  private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  /** Adds a client's session for as long as [lifetime] lives and tells the application's listeners. */
  @JvmStatic
  fun addAppSession(lifetime: Lifetime, session: ClientAppSession) {
    appSessions.add(session)
    lifetime.onTermination { appSessions.remove(session) }
    application.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionOpened(session)
  }

  @JvmStatic
  fun addProjectSession(lifetime: Lifetime, session: ClientProjectSession) {
    projectSessions.add(session)
    lifetime.onTermination { projectSessions.remove(session) }
    session.project.messageBus.syncPublisher(ClientSessionListener.TOPIC).projectSessionOpened(session)
  }

  @JvmStatic
  fun getAppSessions(kind: ClientKind): List<ClientAppSession> = appSessions.filter { it.isOf(kind) }

  @JvmStatic
  fun getAppSession(clientId: ClientId): ClientAppSession? = appSessions.firstOrNull { it.clientId == clientId }

  @JvmStatic
  fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
    projectSessions.firstOrNull { it.project == project && it.clientId == clientId }

  @JvmStatic
  fun getProjectSessions(appSession: ClientAppSession): List<ClientProjectSession> = projectSessions.filter { it.appSession == appSession }

  @JvmStatic
  fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    projectSessions.filter { it.project == project && it.appSession.isOf(kind) }
}
