package com.intellij.ssh.impl.sshj.tunnels

import com.google.common.net.HostAndPort
import com.intellij.ssh.SshTunnelAlreadyRegisteredException
import com.intellij.ssh.impl.sshj.SSHJ_LOG
import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.connection.channel.direct.LocalPortForwarder
import net.schmizz.sshj.connection.channel.direct.Parameters
import java.io.Closeable
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/** The `-L` forwardings of one connection ([owner]), keyed by their local listening address. */
internal class LocalForwarderCollection(private val client: SSHClient, private val owner: String) : Closeable {
  private class Forwarder(val local: HostAndPort, val target: HostAndPort, val forwarder: LocalPortForwarder)

  private val forwarders = LinkedHashMap<HostAndPort, Forwarder>()

  fun create(localHost: String, localPort: Int, host: String, remotePort: Int) {
    create(InetAddress.getByName(localHost), localPort, host, remotePort)
  }

  fun create(localAddress: InetAddress, localPort: Int, host: String, remotePort: Int) {
    synchronized(forwarders) {
      val key = HostAndPort.fromParts(localAddress.hostAddress, localPort)
      if (key in forwarders) throw SshTunnelAlreadyRegisteredException("-L $key in $owner")
      start(ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(localAddress, localPort)) }, host, remotePort)
    }
  }

  /** Listens on a free port of [localHost]; returns that port. */
  fun createForFreePort(localHost: String, host: String, remotePort: Int): Int =
    createForFreePort(InetAddress.getByName(localHost), host, remotePort)

  fun createForFreePort(localAddress: InetAddress, host: String, remotePort: Int): Int =
    synchronized(forwarders) { start(ServerSocket(0, 50, localAddress), host, remotePort) }

  private fun start(serverSocket: ServerSocket, host: String, remotePort: Int): Int {
    val local = HostAndPort.fromParts(serverSocket.inetAddress.hostAddress, serverSocket.localPort)
    val forwarder = client.newLocalPortForwarder(Parameters(local.host, local.port, host, remotePort), serverSocket)
    forwarders[local] = Forwarder(local, HostAndPort.fromParts(host, remotePort), forwarder)
    Thread({
      try {
        forwarder.listen()
      }
      catch (e: IOException) {
        if (!serverSocket.isClosed) SSHJ_LOG.warn("Local forwarding $local of $owner stopped", e)
      }
    }, "SSH -L $local").apply { isDaemon = true }.start()
    return local.port
  }

  fun remove(localHost: String, localPort: Int) = remove(InetAddress.getByName(localHost), localPort)

  fun remove(localAddress: InetAddress, localPort: Int) {
    val forwarder = synchronized(forwarders) { forwarders.remove(HostAndPort.fromParts(localAddress.hostAddress, localPort)) }
    forwarder?.forwarder?.close()
  }

  fun get(): MutableList<String> = synchronized(forwarders) { forwarders.values.mapTo(ArrayList()) { "-L ${it.local}:${it.target}" } }

  /** Where this side listens for the forwarding to [remotePort], if there is one. */
  fun getLocalAddressForRemotePort(remotePort: Int): HostAndPort? =
    synchronized(forwarders) { forwarders.values.firstOrNull { it.target.port == remotePort }?.local }

  override fun close() {
    val all = synchronized(forwarders) { forwarders.values.toList().also { forwarders.clear() } }
    all.forEach { it.forwarder.close() }
  }
}
