package com.intellij.cwm.connection

import com.intellij.cwm.plugin.common.connection.CwmConnectionStatusService
import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.intellij.idea.Main
import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.thinclient.session.termination.TerminationActionCustomizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The host ends the guest's session: the registered customizer turns it into the guest's termination action. */
class ClientTerminationCustomizerTest {
  @Test
  fun `host termination yields the guest termination handler`() {
    Main.startApplication()
    val customizer = TerminationActionCustomizer.EP_NAME.extensionList.single()
    val action = runBlocking {
      val pending = async(Dispatchers.Default) { customizer.getTerminationActionSuspending() }
      withTimeout(10_000) {
        while (!pending.isCompleted) {
          CwmConnectionStatusService.getInstance().terminateClient.fire(GuestTerminationReasonsData(GuestTerminationReason.KICKED_BY_HOST, "bye"))
          delay(20)
        }
      }
      pending.await()
    }
    assertTrue(action is GuestTerminationHandler)
  }
}
