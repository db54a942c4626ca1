package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test

/** Against a TURN server on this machine (`.ci/turnserver.sh`), named by TURN_SERVER=host:port. */
class TurnClientTest {
  private fun setting(name: String): String? = System.getProperty(name) ?: System.getenv(name)

  private fun server(): TransportAddress {
    val server = setting("TURN_SERVER")
    assumeTrue(server != null, "TURN_SERVER is not set")
    val (host, port) = server!!.split(':')
    return TransportAddress(host, port.toInt(), Transport.UDP)
  }

  @Test
  fun `allocate, permission, channel bind and refresh`() = runBlocking {
    val server = server()
    TurnClient(server, setting("TURN_USERNAME") ?: "cwm", setting("TURN_PASSWORD") ?: "cwm-test").use { client ->
      assertTrue(client.allocate().isSucceeded)
      assertNotNull(client.relayedAddress)

      val peer = TransportAddress(server.address, 40000, Transport.UDP)
      assertTrue(client.createPermission(peer).isSucceeded)
      assertTrue(client.hasPermission(peer))

      assertTrue(client.channelBind('\u4000', peer).isSucceeded)
      assertEquals(ChannelState.ACTIVE, client.getOrPutChannelInfo('\u4000', peer).state.get())

      val refresh = client.refreshAllocation(300)
      assertTrue(refresh.isSucceeded)
      val lifetimeMillis = TurnAttributeCollector.getLifetime(refresh.message) * 1000L
      assertTrue(client.allocationExpiresAtMillis - System.currentTimeMillis() in lifetimeMillis - 10_000..lifetimeMillis)
      assertTrue(client.refreshAllocation(0).isSucceeded)
      assertNull(client.relayedAddress)
    }
  }

  @Test
  fun `refused credentials end the allocation attempt`() = runBlocking {
    TurnClient(server(), "cwm", "wrong password").use { client ->
      assertFalse(client.allocate().isSucceeded)
      assertNull(client.relayedAddress)
    }
  }
}
