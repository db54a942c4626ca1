package com.jetbrains.thinclient.connection.handling

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.core.shutdown.ClientShutdown
import kotlinx.coroutines.CoroutineScope

/** Reacts to the states of the client's connection; subclasses tell the user and decide how the session ends. */
abstract class AbstractConnectionStateHandler(protected val scope: CoroutineScope) {
  abstract val sessionClientId: String

  abstract suspend fun handleConnectionState(state: ConnectionStateKind)

  abstract suspend fun handleTerminated(exitCode: Int, message: String?)

  suspend fun processConnectionState(state: ConnectionStateKind) = handleConnectionState(state)

  fun connectionCodeOf(exitCode: Int): ConnectionCode = ConnectionCode.fromExitCode(exitCode)

  /** Ends the client with [exitCode]. */
  fun closeSession(exitCode: Int) = ClientShutdown.instance.exit(exitCode)
}
