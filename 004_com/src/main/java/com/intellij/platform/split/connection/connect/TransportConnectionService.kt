package com.intellij.platform.split.connection.connect

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.channel.QueuedByteChannel
import com.intellij.platform.split.connection.core.toLifetime
import com.intellij.platform.split.connection.coroutines.Session
import com.intellij.platform.split.connection.property.ConnectedWireState
import com.intellij.platform.split.connection.property.FrameChannelConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel

/** Application service (client side): the transport creators; [connect] races them to the host. `split.connection.direct=host:port` adds a direct TCP creator. */
class TransportConnectionService(scope: CoroutineScope) {
  val registry: TransportCreatorRegistry = TransportConnector(scope.toLifetime())

  init {
    System.getProperty("split.connection.direct")?.let { address ->
      registry.addCreator(DirectTransportCreator(address.substringBeforeLast(':'), address.substringAfterLast(':').toInt()))
    }
  }

  /** A reconnect (after a transport has connected once) first waits the retry delay. */
  suspend fun connect(lifetime: Lifetime): TransportInfo {
    RetryDelayLambda()()
    return registry.connect(lifetime).also { TransportInfo.states = ConnectedWireState }
  }
}

/** Opens a plain TCP transport to [host]:[port]: length-prefixed frames, a protocol session and a resumable connection over it. */
class DirectTransportCreator(private val host: String, private val port: Int) : TransportCreator {
  override val name: String = "direct $host:$port"
  override val type: TransportType = TransportType.DIRECT

  override suspend fun open(transportLifetime: Lifetime): TransportInfo? {
    val channel = withContext(Dispatchers.IO) { SocketChannel.open(InetSocketAddress(host, port)) }
    transportLifetime.onTermination { channel.close() }
    val transport = QueuedByteChannel(transportLifetime, name, channel)
    val connection = FrameChannelConnection(transportLifetime, name, true)
    return TransportInfo(name, channel, connection, Session(transport)).also {
      connection.setTransportInfo(it)
      transport.start()
    }
  }
}
