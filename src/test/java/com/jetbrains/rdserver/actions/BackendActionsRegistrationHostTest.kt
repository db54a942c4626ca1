package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.idea.Main
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class BackendActionsRegistrationHostTest {
  @Test
  fun `a connecting client gets the registered actions, and an action again when its presentation changes`() {
    Main.startApplication()
    val lifetime = LifetimeDefinition()
    val session = RemoteAppSessionImpl(ClientId("actions-guest"), Protocol("actions-guest", lifetime), false)
    val received = LinkedBlockingQueue<List<ActionRegistrationModel>>()
    session.protocol.asyncActionsModel.registerActions.advise(lifetime) { received.add(it) }
    try {
      ClientSessionsManager.addAppSession(lifetime, session)
      val registry = received.poll(5, TimeUnit.SECONDS)!!
      val id = "FrontendFileTransferSimulation"
      assertTrue(registry.any { it.id == id && !it.isGroup }, "$registry")

      ActionManager.getInstance().getAction(id)!!.templatePresentation.text = "Simulate transfer"
      val update = received.poll(5, TimeUnit.SECONDS)!!
      assertEquals(listOf(id), update.map { it.id })
      assertEquals("Simulate transfer", update.single().presentation?.text)
    }
    finally {
      lifetime.terminate()
    }
  }
}
