package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import java.util.concurrent.ConcurrentHashMap

/** What a client may do in a project: the local user and the controller may change files; a guest once the host grants it. */
class ClientPermissionManager private constructor(private val session: ClientProjectSession) {
  @Volatile
  var fileWriteAccessGranted: Boolean = false

  fun hasFileWriteAccess(): Boolean = session.isLocal || session.isController || fileWriteAccessGranted

  companion object {
    private val instances = ConcurrentHashMap<ClientProjectSession, ClientPermissionManager>()

    @JvmStatic
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = instances.computeIfAbsent(session) { ClientPermissionManager(it) }
  }
}
