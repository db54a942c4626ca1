package com.intellij.ssh

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path

/** Talks the SSH agent protocol with the agent listening on the Unix socket [socket]: one connection per query. */
class UnixSocketAgentConnector(private val socket: Path) : Connector {
  override fun getName(): String = "unix-socket:$socket"

  override fun isAvailable(): Boolean = Files.exists(socket)

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(socket))
        channel.writeFully(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        buffer.rewind()
        channel.readFully(buffer.buffer, 4)
        val length = buffer.int
        buffer.rewind()
        buffer.checkFreeSize(length)
        channel.readFully(buffer.buffer, length)
      }
    }
    catch (e: IOException) {
      throw AgentProxyException("SSH agent at $socket: $e")
    }
  }

  private fun SocketChannel.writeFully(data: ByteBuffer) {
    while (data.hasRemaining()) write(data)
  }

  private fun SocketChannel.readFully(into: ByteArray, length: Int) {
    val data = ByteBuffer.wrap(into, 0, length)
    while (data.hasRemaining()) {
      if (read(data) < 0) throw IOException("the agent closed the connection")
    }
  }
}
