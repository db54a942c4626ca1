package com.intellij.platform.split.connection.K.y.W

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import java.net.Socket

/** A wire over one connected socket; [K] gives the socket, [h] closes it. */
class WireHandle(val socket: Socket) {
  val name: String = "wire to ${socket.remoteSocketAddress}"

  fun K(): WireHandle = this

  fun h() = socket.close()
}

/** Accepts the transport of one connection attempt and gives its wire, closed with [lifetime]. */
class f(private val lifetime: Lifetime) {
  private val transport = CompletableDeferred<Socket>()

  fun K(socket: Socket) {
    transport.complete(socket)
  }

  suspend fun K(lifetime: Lifetime): WireHandle = WireHandle(transport.await()).also { wire -> lifetime.onTermination { wire.h() } }
}
