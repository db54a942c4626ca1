package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.platform.rdProjectId

/** The backend's session of a connected client: its id, its role and its protocol. */
class RemoteAppSessionImpl(override val clientId: ClientId, val protocol: IProtocol, override val isController: Boolean) : ClientAppSession {
  override val isOwner: Boolean get() = false
}

/** A connected client's session of one project, with the project's protocol model. */
class RemoteProjectSessionImpl(override val project: Project, override val appSession: RemoteAppSessionImpl) : ClientProjectSession {
  val solution: Solution = Solution(project.rdProjectId)
}

/** The protocol of a remote client's session. */
val ClientAppSession.protocol: IProtocol get() = (this as RemoteAppSessionImpl).protocol

val ClientProjectSession.protocolModel: Solution get() = (this as RemoteProjectSessionImpl).solution
