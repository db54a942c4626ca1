// Stand-in for the IntelliJ Platform's client sessions: the session of the client the current thread runs for.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager

class ClientAppSession(val clientId: ClientId, val componentManager: ComponentManager)

object ClientSessionsUtil {
  @JvmStatic
  fun getCurrentSession(componentManager: ComponentManager): ClientAppSession = ClientAppSession(ClientId.current, componentManager)
}
