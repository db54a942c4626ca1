package com.intellij.platform.split.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies each requested state to the current state of ConnectionStateManager when the transition is allowed.
 */
internal class ConnectionStateUpdater(private val manager: ConnectionStateManager) : FlowCollector<ConnectionStateKind> {
  override suspend fun emit(value: ConnectionStateKind) {
    val currentState = manager.getCurrentState()
    if (manager.isTransitionAllowed(currentState, value)) {
      manager.stateFlow.emit(value)
    }
  }
}
