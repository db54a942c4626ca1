// Stand-in for the IntelliJ Platform's client sessions: the session of the client the current thread runs for.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager

object ClientSessionsUtil {
  /** The session registered with [ClientSessionsManager] for [ClientId.current]. */
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun getCurrentSession(componentManager: ComponentManager): ClientAppSession =
    checkNotNull(ClientSessionsManager.getAppSession(ClientId.current)) { "No session of client ${ClientId.current}" }
}
