package com.intellij.platform.split.connection.K.K

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.K.y.W.WireHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What the host answered to a handshake. */
sealed class HandshakeResult

/** The host rejected the client with [reason]. */
class q(val reason: String) : HandshakeResult()

/** The host accepted the client. */
class b(val hostInfo: String) : HandshakeResult()

object W {
  /** Sends the client's id and handshake line over the wire; the host answers `OK <info>` or a rejection; null when the wire closed. */
  suspend fun K(clientId: ClientId, handshakeInfo: String, wire: WireHandle): HandshakeResult? = withContext(Dispatchers.IO) {
    val socket = wire.socket
    socket.getOutputStream().write("$clientId $handshakeInfo\n".toByteArray())
    socket.getOutputStream().flush()
    val answer = socket.getInputStream().bufferedReader().readLine() ?: return@withContext null
    if (answer.startsWith("OK")) b(answer.removePrefix("OK").trim()) else q(answer)
  }
}
