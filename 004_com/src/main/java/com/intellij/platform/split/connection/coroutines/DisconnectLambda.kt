package com.intellij.platform.split.connection.coroutines

import com.intellij.platform.split.connection.property.ClosedWireState

internal class DisconnectLambda(
    private val socket: SocketConnection,
) {

    suspend fun run() {
        try {
            socket.runConnection()
        } finally {
            // However the run ends, the connection is reported as closed.
            socket.connected.set(ClosedWireState.CLOSED)
        }
    }
}
