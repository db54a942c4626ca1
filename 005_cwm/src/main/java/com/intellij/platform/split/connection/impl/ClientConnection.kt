package com.intellij.platform.split.connection.impl

import com.intellij.platform.split.connection.impl.transport.endpoint.TransportEndpoint
import kotlinx.coroutines.flow.StateFlow

/** A client's connection to the host: the transport it runs over and its state. */
interface ClientConnection {
  fun transport(): TransportEndpoint?

  fun state(): StateFlow<ConnectionStatus>
}

sealed interface ConnectionStatus

object ConnectedStatus : ConnectionStatus

/** The connection was lost rather than closed by either side. */
class LostConnectionStatus(val cause: Throwable?) : ConnectionStatus
