/*
 * Adapts one connected sshj SSHClient to SshSessionChannelFactory. Exec and shell channels open a
 * session and send environment, PTY, X11 and agent requests on it. SFTP channels run an SFTPEngine
 * over their own opened session. Port forwards go to a local and a remote forwarder collection
 * that share the client. disconnect runs a fixed sequence of teardown steps. openChannel runs a
 * caller's channel factory and maps its exceptions into the SshException family.
 */
package com.intellij.ssh.impl.sshj

import com.google.common.net.HostAndPort
import com.intellij.ssh.ChannelSshTransportException
import com.intellij.ssh.ExecChannelConfig
import com.intellij.ssh.SftpChannelConfig
import com.intellij.ssh.ShellChannelConfig
import com.intellij.ssh.SshException
import com.intellij.ssh.SshSessionChannelFactory
import com.intellij.ssh.SshTunnelAlreadyRegisteredException
import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.channels.ShellChannel
import com.intellij.ssh.channels.SshChannel
import com.intellij.ssh.config.SshConnectionConfig
import com.intellij.ssh.impl.sshj.channels.PatchedExecChannel
import com.intellij.ssh.impl.sshj.channels.PatchedSftpChannel
import com.intellij.ssh.impl.sshj.channels.PatchedShellChannel
import com.intellij.ssh.impl.sshj.channels.SshjExecChannel
import com.intellij.ssh.impl.sshj.channels.SshjSftpChannel
import com.intellij.ssh.impl.sshj.channels.SshjShellChannel
import com.intellij.ssh.impl.sshj.tunnels.LocalForwarderCollection
import com.intellij.ssh.impl.sshj.tunnels.RemoteForwarderCollection
import com.intellij.util.SmartList
import com.intellij.util.lang.CompoundRuntimeException

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService

import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.connection.ConnectionException
import net.schmizz.sshj.connection.channel.OpenFailException
import net.schmizz.sshj.connection.channel.direct.Session
import net.schmizz.sshj.connection.channel.direct.SessionFactory
import net.schmizz.sshj.sftp.SFTPClient
import net.schmizz.sshj.sftp.SFTPEngine

internal class SshjSshConnection(
  private val connectionConfig: SshConnectionConfig,
  internal val sshjBackend: SSHClient,
  private val userName: String,
  private val executor: ExecutorService,
) : SshSessionChannelFactory {

  /**
   * Both collections are labelled with toString(), which only reads the user name and the client's
   * remote host, so it already works during construction.
   */
  private val localForwarders = LocalForwarderCollection(sshjBackend, this.toString())
  private val remoteForwarders = RemoteForwarderCollection(sshjBackend, this.toString())

  override fun getUserName(): String {
    return userName
  }

  override fun getHost(): String {
    return sshjBackend.remoteHostname
  }

  override fun getPort(): Int {
    return sshjBackend.remotePort
  }

  /**
   * SshException is caught first so the broad Exception branch below does not wrap it again. A
   * null message becomes the text "null" through Kotlin's nullable toString.
   */
  override fun <C : SshChannel> openChannel(channelCreator: (SshSessionChannelFactory) -> C): C {
    try {
      return channelCreator.invoke(this)
    }
    catch (e: SshException) {
      throw e
    }
    catch (e: IOException) {
      throw SshException(e.message.toString(), e)
    }
    catch (e: IllegalStateException) {
      // Only an IllegalStateException whose message is exactly "Not connected" becomes a transport
      // exception. Every other one is rethrown unchanged.
      throw if (e.message == "Not connected") ChannelSshTransportException(e) else e
    }
    catch (e: Exception) {
      throw IllegalStateException(e.message.toString(), e)
    }
  }

  /**
   * The session must be open before any request is sent. Environment, PTY, stderr redirection, X11
   * and agent forwarding are all configured before exec starts the command, because the command is
   * launched by exec.
   */
  override fun execChannel(channelConfig: ExecChannelConfig): ExecChannel {
    val channel = PatchedExecChannel(sshjBackend)
    invokeWrappingOpenFailure { channel.open() }
    applyEnvironmentVariables(channel)
    if (channelConfig.isPty) {
      channel.allocateDefaultPTY()
    }
    channel.isRedirectingStderr = channelConfig.redirectErrorStream
    setUpX11Forwarding(channel)
    if (connectionConfig.forwardAgent) {
      channel.sendAgentForwardingRequest()
    }
    val command = channel.exec(channelConfig.command)
    return SshjExecChannel(this, command!!, channelConfig.isPty)
  }

  private fun applyEnvironmentVariables(channel: Session) {
    // Each variable is sent on its own. A ConnectionException for one is logged, and the remaining
    // variables and the channel still go ahead.
    for ((key, value) in connectionConfig.environmentVariables.certainVariables()) {
      try {
        channel.setEnvVar(key, value)
      }
      catch (e: ConnectionException) {
        SSHJ_LOG.warn("Failed to send environment variable $key", e)
      }
    }
  }

  private fun setUpX11Forwarding(channel: Session) {
    // Without X11 settings nothing is requested. A null cookie also skips the request. Any
    // Throwable is logged, and the channel stays usable without X11.
    val forwarding = connectionConfig.x11Forwarding ?: return
    try {
      val secret: String? = forwarding.makeMitMagicCookie()
      if (secret != null) {
        val protocol = "MIT-MAGIC-COOKIE-1"
        channel.reqX11Forwarding(protocol, secret, forwarding.screen)
      }
    }
    catch (t: Throwable) {
      SSHJ_LOG.warn("Failed to set up $forwarding in $this", t)
    }
  }

  override fun sftpChannel(channelConfig: SftpChannelConfig): SftpChannel {
    val channel = PatchedSftpChannel(this, channelConfig)
    invokeWrappingOpenFailure { channel.open() }
    // The one-off SessionFactory hands back the session opened above instead of starting a new
    // one. The SFTP subsystem therefore runs over this channel, and the engine is initialised
    // before SFTPClient wraps it.
    val engine = SFTPEngine(object : SessionFactory {
      override fun getRemoteSocketAddress(): InetSocketAddress {
        return this@SshjSshConnection.sshjBackend.remoteSocketAddress
      }
      override fun startSession(): Session {
        return channel
      }
    })
    val client = SFTPClient(engine.init())
    return SshjSftpChannel(this, channel, client)
  }

  override fun shellChannel(channelConfig: ShellChannelConfig): ShellChannel {
    val channel = PatchedShellChannel(sshjBackend)
    invokeWrappingOpenFailure { channel.open() }
    applyEnvironmentVariables(channel)
    if (channelConfig.isPty) {
      // Fixed terminal of 80 columns by 24 rows, with zero pixel dimensions and no terminal modes.
      channel.allocatePTY("xterm-256color", 80, 24, 0, 0, emptyMap())
    }
    try {
      // LANG is sent after the PTY request, separately from the configured variables. A refusal is
      // only logged.
      channel.setEnvVar("LANG", "en_US.UTF-8")
    }
    catch (e: ConnectionException) {
      SSHJ_LOG.warn("Failed to set remote env variable LANG for $this: $e")
    }
    setUpX11Forwarding(channel)
    if (connectionConfig.forwardAgent) {
      channel.sendAgentForwardingRequest()
    }
    return SshjShellChannel(this, channel)
  }

  override fun isConnected(): Boolean {
    return sshjBackend.isConnected
  }

  override fun addRemoteTunnel(remotePort: Int, host: String, localPort: Int) {
    // Overloads without an address always bind the remote side to "localhost".
    remoteForwarders.create("localhost", remotePort, host, localPort)
  }

  override fun addRemoteTunnelWithRandomRemotePort(host: String, localPort: Int): Int {
    // Returns the remote port chosen by the collection.
    return remoteForwarders.createWithRandomRemotePort("localhost", localPort, host)
  }

  override fun addLocalTunnel(localPort: Int, host: String, remotePort: Int) {
    localForwarders.create("localhost", localPort, host, remotePort)
  }

  override fun addLocalTunnelWithRandomLocalPort(host: String, remotePort: Int): Int {
    // Binds on "localhost" and returns the free local port the collection picked.
    return localForwarders.createForFreePort("localhost", host, remotePort)
  }

  override fun removeLocalTunnel(port: Int) {
    localForwarders.remove("localhost", port)
  }

  override fun addLocalTunnel(localAddress: InetAddress, localPort: Int, host: String, remotePort: Int) {
    localForwarders.create(localAddress, localPort, host, remotePort)
  }

  override fun addLocalTunnelWithRandomLocalPort(localAddress: InetAddress, host: String, remotePort: Int): Int {
    return localForwarders.createForFreePort(localAddress, host, remotePort)
  }

  override fun removeLocalTunnel(localAddress: InetAddress, port: Int) {
    localForwarders.remove(localAddress, port)
  }

  override fun removeRemoteTunnel(port: Int) {
    remoteForwarders.remove("localhost", port)
  }

  override fun getPortForwardingList(): List<String> {
    // The local list is extended in place with the remote entries. sorted() then returns a new
    // list in string order.
    val result = localForwarders.get()
    result.addAll(remoteForwarders.get())
    return result.sorted()
  }

  override fun disconnect() {
    SSHJ_LOG.debug("Disconnecting $this")
    // The keep-alive thread is read before the client is torn down, so the final step can still
    // join it.
    val keepAlive = sshjBackend.connection.keepAlive
    try {
      // The steps run in this order. The last one waits at most 1000 ms for the keep-alive thread
      // to finish.
      val actions = listOf<() -> Unit>(
        SshjSshConnectionDisconnectClosure(executor),
        SshjSshConnectionDisconnectClosure2(keepAlive),
        SshjSshConnectionDisconnectClosure3(localForwarders),
        SshjSshConnectionDisconnectClosure4(sshjBackend),
        { keepAlive.join(1000) },
      )
      // Every step runs even if an earlier one fails; the failures are rethrown together
      var errors: MutableList<Throwable>? = null
      for (action in actions) {
        try {
          action()
        }
        catch (e: Throwable) {
          if (errors == null) {
            // The list is allocated only when the first failure occurs. With no failures it stays
            // null, and throwIfNotEmpty does nothing.
            errors = SmartList()
          }
          errors.add(e)
        }
      }
      CompoundRuntimeException.throwIfNotEmpty(errors)
    }
    catch (t: Throwable) {
      // A combined failure from the steps is logged at info level rather than passed to the
      // caller.
      SSHJ_LOG.info("Got an error while disconnecting $this: $t")
    }
  }

  // Reports a failure to open a channel as a transport problem
  private inline fun <T> invokeWrappingOpenFailure(handler: () -> T): T {
    try {
      return handler()
    }
    catch (e: OpenFailException) {
      // Only OpenFailException is converted. Any other exception from the handler passes through
      // unchanged.
      throw ChannelSshTransportException(e)
    }
  }

  override fun applyPortForwardings() {
    // Replays the forwards from the config. A bind that is already registered is skipped silently,
    // so calling this again leaves existing tunnels alone. Any other error is logged, and the
    // remaining entries are still applied.
    connectionConfig.initialLocalTcpForwardings.forEach {
      try {
        localForwarders.create(it.bindHost, it.bindPort, it.host, it.port)
      } catch (_: SshTunnelAlreadyRegisteredException) {
      } catch (e: Exception) {
        SSHJ_LOG.error("Can't apply local forwarding from config: $it", e)
      }
    }
    // Same handling for remote forwards, using the bind host and port given in the config.
    connectionConfig.initialRemoteTcpForwardings.forEach {
      try {
        remoteForwarders.create(it.bindHost, it.bindPort, it.host, it.port)
      } catch (_: SshTunnelAlreadyRegisteredException) {
      } catch (e: Exception) {
        SSHJ_LOG.error("Can't apply remote forwarding from config: $it", e)
      }
    }
  }

  internal fun getLocalTunnel(remotePort: Int): HostAndPort? {
    // Returns the local address of the local forward whose target is the given remote port, or
    // null when no such forward exists.
    return localForwarders.getLocalAddressForRemotePort(remotePort)
  }

  override fun toString(): String {
    // Combines the user, the current remote host of the client and the value of hexId(this).
    return "SshjSshConnection(${userName}@${getHost()})@${hexId(this)}"
  }
}
