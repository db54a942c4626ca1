/*
 * Passes each state kind emitted to it on to the manager's handleState.
 */
package com.intellij.platform.split.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwarder for state values.
 */
internal class ConnectionStateForwarder(private val manager: ConnectionStateManager) : FlowCollector<ConnectionStateKind> {

  override suspend fun emit(value: ConnectionStateKind) {
    forwardState(value)
  }

  suspend fun forwardState(kind: ConnectionStateKind) {
    // Checked on every value, so states arriving while disabled are dropped rather than queued.
    if (ConnectionStateManager.isEnabled) {
      manager.handleState(kind)
    }
  }
}
