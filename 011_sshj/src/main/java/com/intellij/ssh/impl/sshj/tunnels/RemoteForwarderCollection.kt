package com.intellij.ssh.impl.sshj.tunnels

import com.google.common.net.HostAndPort
import com.intellij.ssh.SshTunnelAlreadyRegisteredException
import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.connection.channel.forwarded.RemotePortForwarder.Forward
import net.schmizz.sshj.connection.channel.forwarded.SocketForwardingConnectListener
import java.net.InetSocketAddress

/** The `-R` forwardings of one connection ([owner]), keyed by the address the server listens on. */
internal class RemoteForwarderCollection(private val client: SSHClient, private val owner: String) {
  private val forwards = LinkedHashMap<HostAndPort, Pair<Forward, HostAndPort>>()

  fun create(bindHost: String, bindPort: Int, host: String, port: Int) {
    synchronized(forwards) {
      val key = HostAndPort.fromParts(bindHost, bindPort)
      if (key in forwards) throw SshTunnelAlreadyRegisteredException("-R $key in $owner")
      bind(bindHost, bindPort, host, port)
    }
  }

  /** Lets the server pick the port it listens on; returns that port. */
  fun createWithRandomRemotePort(bindHost: String, localPort: Int, host: String): Int =
    synchronized(forwards) { bind(bindHost, 0, host, localPort) }

  private fun bind(bindHost: String, bindPort: Int, host: String, port: Int): Int {
    val target = HostAndPort.fromParts(host, port)
    val forward = client.remotePortForwarder.bind(Forward(bindHost, bindPort), SocketForwardingConnectListener(InetSocketAddress(host, port)))
    forwards[HostAndPort.fromParts(bindHost, forward.port)] = forward to target
    return forward.port
  }

  fun remove(bindHost: String, bindPort: Int) {
    val (forward, _) = synchronized(forwards) { forwards.remove(HostAndPort.fromParts(bindHost, bindPort)) } ?: return
    client.remotePortForwarder.cancel(forward)
  }

  fun get(): MutableList<String> = synchronized(forwards) { forwards.map { (bind, v) -> "-R $bind:${v.second}" }.toMutableList() }
}
