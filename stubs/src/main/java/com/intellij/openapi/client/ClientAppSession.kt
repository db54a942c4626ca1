// Stand-in for the IntelliJ Platform's per-client application session (the host's own session or a connected guest's).
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId

interface ClientAppSession {
  val clientId: ClientId
  val isLocal: Boolean get() = clientId == ClientId.localId
  val isController: Boolean get() = false
  val isOwner: Boolean get() = isLocal
  val isRemote: Boolean get() = !isLocal
  val name: String get() = clientId.value
  val projectSessions: List<ClientProjectSession> get() = ClientSessionsManager.getProjectSessions(this)
}
