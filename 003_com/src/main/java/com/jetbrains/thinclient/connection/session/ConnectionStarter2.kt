package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.service
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

/** A started transport: [K] gives its socket. */
class StartedTransport(private val socket: Socket) {
  fun K(): Socket = socket
}

object ConnectionStarter2 {
  /** Opens the transport to the host of [settings], closed with [lifetime]; [proxy] routes it when given. */
  suspend fun startConnection(lifetime: Lifetime, settings: ConnectionSettings, proxy: java.net.Proxy?): StartedTransport =
    withContext(Dispatchers.IO) {
      val socket = if (proxy != null) Socket(proxy) else Socket()
      socket.connect(InetSocketAddress(settings.host, settings.port))
      lifetime.onTermination { socket.close() }
      StartedTransport(socket)
    }
}

/** What the client tells the host in the handshake. */
class HandshakeInfoProvider {
  fun handshakeInfo(): String = "thinclient protocol=1"

  companion object {
    @JvmStatic
    fun getInstance(): HandshakeInfoProvider = service()
  }
}
