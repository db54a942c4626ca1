package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.platform.rdProjectId
import com.intellij.idea.ComponentManagerImpl
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The backend's session of a connected client: its id, its role and its protocol. */
class RemoteAppSessionImpl(override val clientId: ClientId, val protocol: IProtocol, override val isController: Boolean) : ClientAppSession {
  override val isOwner: Boolean get() = false
}

/** A connected client's session of one project, with the project's protocol model. */
class RemoteProjectSessionImpl(override val project: Project, override val appSession: RemoteAppSessionImpl) : ClientProjectSession {
  val solution: Solution = Solution(project.rdProjectId)

  /** Creates, in [scope], the project's services registered to preload. */
  fun preloadServices(scope: CoroutineScope): Job = scope.launch { (project as? ComponentManagerImpl)?.preloadServices() }
}

/** Told, on the project's message bus, as a remote client's project session starts up. */
interface RemoteClientSessionListener {
  fun preInit(lifetime: Lifetime, session: RemoteProjectSessionImpl) {}
  fun postInit(lifetime: Lifetime, session: RemoteProjectSessionImpl, solution: Solution) {}

  companion object {
    @JvmField
    val TOPIC: Topic<RemoteClientSessionListener> = Topic("RemoteClientSessionListener", RemoteClientSessionListener::class.java)
  }
}

/** The protocol of a remote client's session. */
val ClientAppSession.protocol: IProtocol get() = (this as RemoteAppSessionImpl).protocol

val ClientProjectSession.protocolModel: Solution get() = (this as RemoteProjectSessionImpl).solution
