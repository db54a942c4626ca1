package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.core.ConnectionCoroutines
import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.util.application
import com.intellij.util.messages.Topic
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

/** Hears the connection states the state machine has taken. */
interface ConnectionStateListener {
  fun stateChanged(state: ConnectionStateKind)

  companion object {
    @JvmField
    val TOPIC: Topic<ConnectionStateListener> = Topic("ConnectionStateListener", ConnectionStateListener::class.java)
  }
}

/** Application service: this process's connection state machine; every state it takes is published on [ConnectionStateListener.TOPIC]. */
internal class ConnectionStateService : ConnectionStateManager(ConnectionCoroutines.getInstance().coroutineScope) {
  override val logTag: String = "[connection]"

  /** Publishes the protocol state kind of a wire state. */
  suspend fun publishWireState(wireState: ConnectionState) = publishState(ConnectionStateMapper.mapState(wireState))

  override suspend fun terminate(exitCode: Int, message: String?) = publishState(ConnectionStateKind.Terminated(exitCode, message))

  override suspend fun handleState(state: ConnectionStateKind) {
    application.messageBus.syncPublisher(ConnectionStateListener.TOPIC).stateChanged(state)
  }
}
