/*
 * When invoked, looks up one session's connection code and shows the connection dialog for it.
 */
package com.intellij.cwm.connection

internal class ConnectionLauncherLambda(
    private val handler: ConnectionStateHandler,
    private val sessionId: Int,
    private val sessionName: String
) {
    suspend operator fun invoke() {
        val connectionCode = handler.connectionCodeOf(sessionId)
        // Closing the dialog closes the same session, matched by sessionId.
        handler.showConnectionDialog(
            connectionCode,
            sessionName,
            onClose = { handler.closeSession(sessionId) }
        )
    }
}
