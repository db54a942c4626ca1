package com.intellij.platform.split.connection.link

import com.intellij.openapi.components.service

/** The API of the remote development agent at the other end of the link. */
interface RemoteAgentApi

/** The frontend's link with the backend: [remoteAgentApi] is set while the link's remote agent is reachable. */
class LinkController {
  @Volatile
  var remoteAgentApi: RemoteAgentApi? = null

  companion object {
    @JvmStatic
    fun getInstance(): LinkController = service()
  }
}
