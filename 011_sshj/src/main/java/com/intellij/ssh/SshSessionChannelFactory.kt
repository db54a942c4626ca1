package com.intellij.ssh

import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.channels.ShellChannel
import com.intellij.ssh.channels.SshChannel
import java.net.InetAddress

/** An open SSH connection: opens exec, shell and SFTP channels over it and manages its TCP forwardings. */
interface SshSessionChannelFactory {
  fun getUserName(): String
  fun getHost(): String
  fun getPort(): Int
  fun isConnected(): Boolean

  /** Runs [channelCreator] on this connection, reporting its failures as [SshException]s. */
  fun <C : SshChannel> openChannel(channelCreator: (SshSessionChannelFactory) -> C): C
  fun execChannel(channelConfig: ExecChannelConfig): ExecChannel
  fun sftpChannel(channelConfig: SftpChannelConfig): SftpChannel
  fun shellChannel(channelConfig: ShellChannelConfig): ShellChannel

  /** `ssh -R`: the server listens on [remotePort] and forwards to [host]:[localPort] on this side. */
  fun addRemoteTunnel(remotePort: Int, host: String, localPort: Int)
  fun addRemoteTunnelWithRandomRemotePort(host: String, localPort: Int): Int
  fun removeRemoteTunnel(port: Int)

  /** `ssh -L`: this side listens on [localPort] and forwards to [host]:[remotePort] as seen from the server. */
  fun addLocalTunnel(localPort: Int, host: String, remotePort: Int)
  fun addLocalTunnel(localAddress: InetAddress, localPort: Int, host: String, remotePort: Int)
  fun addLocalTunnelWithRandomLocalPort(host: String, remotePort: Int): Int
  fun addLocalTunnelWithRandomLocalPort(localAddress: InetAddress, host: String, remotePort: Int): Int
  fun removeLocalTunnel(port: Int)
  fun removeLocalTunnel(localAddress: InetAddress, port: Int)

  /** The active forwardings, one line each in `ssh` option notation. */
  fun getPortForwardingList(): List<String>

  /** Sets up the connection config's initial forwardings. */
  fun applyPortForwardings()
  fun disconnect()
}
