package com.intellij.platform.split.connection.state

/**
 * Collects the update flow of ConnectionStateManager.
 * Each collected value is handed to ConnectionStateUpdater.
 */
internal class StateFlowCollector(private val manager: ConnectionStateManager) {

  suspend fun collect() {
    if (ConnectionStateManager.isDisabled) {
      return
    }

    manager.updateFlow.collect(ConnectionStateUpdater(manager))
  }
}
