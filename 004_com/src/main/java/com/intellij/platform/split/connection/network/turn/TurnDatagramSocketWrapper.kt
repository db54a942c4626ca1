package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.io.Closeable
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import kotlin.concurrent.thread

private val logger = Logger.getInstance(TurnDatagramSocketWrapper::class.java)

/**
 * The UDP socket between a [TurnClient] and its TURN server: sends datagrams to the server and hands every
 * datagram received from it to [onReceive], on a reader thread, until closed.
 */
class TurnDatagramSocketWrapper(val serverAddress: TransportAddress, private val onReceive: (ByteArray) -> Unit) : Closeable {
  private val socket = DatagramSocket().apply { connect(serverAddress) }

  init {
    thread(name = "TURN reader for $serverAddress", isDaemon = true) { readLoop() }
  }

  val localAddress: TransportAddress get() = TransportAddress(socket.localAddress, socket.localPort, Transport.UDP)

  fun send(bytes: ByteArray) = socket.send(DatagramPacket(bytes, bytes.size))

  private fun readLoop() {
    val buffer = ByteArray(65536)
    while (!socket.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: IOException) {
        if (!socket.isClosed) logger.warn("TURN socket to $serverAddress failed", e)
        return
      }
      try {
        onReceive(buffer.copyOf(packet.length))
      }
      catch (e: Exception) {
        logger.warn("Dropped a datagram from $serverAddress", e)
      }
    }
  }

  override fun close() = socket.close()
}
