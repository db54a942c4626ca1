package com.intellij.platform.split.connection.state

import com.intellij.idea.Main
import com.intellij.platform.split.connection.property.ClosedState
import com.intellij.platform.split.connection.property.ClosedWireState
import com.intellij.platform.split.connection.property.ConnectedWireState
import com.intellij.platform.split.connection.property.ConnectionFailure
import com.intellij.platform.split.connection.property.InitialState
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.CopyOnWriteArrayList

class ConnectionStateServiceTest {
  @Test
  fun `wire states map to state kinds, transitions are checked and Terminated is final`() = runBlocking {
    assertEquals(ConnectionStateKind.NotConnected, ConnectionStateMapper.mapState(InitialState))
    assertEquals(ConnectionStateKind.Closed, ConnectionStateMapper.mapState(ClosedWireState.CLOSED))
    assertEquals(ConnectionStateKind.Declined("no"), ConnectionStateMapper.mapState(ClosedState("no")))

    val app = Main.startApplication()
    val handled = CopyOnWriteArrayList<ConnectionStateKind>()
    app.messageBus.connect().subscribe(ConnectionStateListener.TOPIC, object : ConnectionStateListener {
      override fun stateChanged(state: ConnectionStateKind) { handled.add(state) }
    })
    val failures = CopyOnWriteArrayList<Throwable>()
    val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> failures.add(e) }
    try {
      val manager = app.getService(ConnectionStateService::class.java)!!
      suspend fun expect(state: ConnectionStateKind) = withTimeout(5000) {
        while (manager.getCurrentState() != state || handled.lastOrNull() != state) delay(10)
      }

      manager.publishState(ConnectionStateKind.Connecting)
      expect(ConnectionStateKind.Connecting)
      manager.publishWireState(ConnectedWireState)
      expect(ConnectionStateKind.Connected)
      manager.publishWireState(ConnectionFailure("lost"))
      expect(ConnectionStateKind.Faulted("lost"))
      manager.terminate(3, "bye")
      expect(ConnectionStateKind.Terminated(3, "bye"))

      // leaving Terminated is illegal: the state machine refuses and the state stays
      manager.publishState(ConnectionStateKind.Connecting)
      withTimeout(5000) { while (failures.isEmpty()) delay(10) }
      assertTrue(failures.single().message!!.startsWith("Illegal transition from Terminated"), failures.toString())
      assertEquals(ConnectionStateKind.Terminated(3, "bye"), manager.getCurrentState())
      assertEquals(listOf(ConnectionStateKind.Connecting, ConnectionStateKind.Connected, ConnectionStateKind.Faulted("lost"),
                          ConnectionStateKind.Terminated(3, "bye")), handled.filter { it != ConnectionStateKind.NotConnected })
    }
    finally {
      Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }
  }
}
