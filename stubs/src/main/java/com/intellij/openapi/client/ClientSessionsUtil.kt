// Stand-in for the IntelliJ Platform's client sessions: the session of the client the current thread runs for.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager

object ClientSessionsUtil {
  private class Session(override val clientId: ClientId) : ClientAppSession

  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun getCurrentSession(componentManager: ComponentManager): ClientAppSession = Session(ClientId.current)
}
