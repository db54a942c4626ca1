package com.intellij.cwm.plugin.common.connection

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.rd.util.reactive.Signal

/** Why and with what message the host terminates this guest. */
data class GuestTerminationReasonsData(val reason: GuestTerminationReason, val message: String?)

/** The guest's connection status: fires [terminateClient] when the host ends the session. */
class CwmConnectionStatusService {
  val terminateClient = Signal<GuestTerminationReasonsData>()

  companion object {
    @JvmStatic
    fun getInstance(): CwmConnectionStatusService = service()
  }
}
