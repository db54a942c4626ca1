package com.intellij.platform.split.connection.impl.peer

import com.intellij.platform.split.connection.impl.ClientConnection
import com.intellij.platform.split.connection.impl.ConnectedStatus
import com.intellij.platform.split.connection.impl.ConnectionStatus
import com.intellij.platform.split.connection.impl.transport.endpoint.TransportEndpoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A connection to a peer over [transport], with the peer's session once the handshake told who it is. */
class PeerConnection(private val transport: TransportEndpoint?, private val session: PeerSession?) : ClientConnection {
  private val status = MutableStateFlow<ConnectionStatus>(ConnectedStatus)

  override fun transport(): TransportEndpoint? = transport

  override fun state(): StateFlow<ConnectionStatus> = status

  fun session(): PeerSession? = session
}

class PeerSession(private val identity: Any?) {
  fun identity(): Any? = identity
}
