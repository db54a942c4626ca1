package com.intellij.platform.split.connection.state

/**
 * Collects the state flow of ConnectionStateManager.
 * Each collected value is handed to ConnectionStateForwarder.
 */
internal class ConnectionFlowCollector(private val manager: ConnectionStateManager) {

    suspend fun collect() {
        if (ConnectionStateManager.isDisabled) {
            return
        }

        manager.stateFlow.collect(ConnectionStateForwarder(manager))
    }
}
