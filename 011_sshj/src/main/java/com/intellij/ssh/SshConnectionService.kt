package com.intellij.ssh

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.components.service
import com.intellij.ssh.config.SshConnectionConfig
import com.intellij.ssh.impl.sshj.SshjSshConnection
import com.jcraft.jsch.agentproxy.Connector
import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.common.KeyType
import net.schmizz.sshj.transport.verification.OpenSSHKnownHosts
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.security.PublicKey
import java.util.concurrent.Executors
import java.util.function.Supplier

sealed interface SshAuthentication {
  class Password(val password: String) : SshAuthentication
  class KeyFile(val path: Path, val passphrase: String? = null) : SshAuthentication
}

/** Opens SSH connections (over sshj) for the application. */
class SshConnectionService {
  /** Makes a connector to the user's SSH agent (the socket named by SSH_AUTH_SOCK), paired with the socket's path; null without an agent. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    System.getenv("SSH_AUTH_SOCK")?.takeIf { it.isNotBlank() }?.let { UnixSocketAgentConnector(Path.of(it)) to it }
  }

  /** Connects and authenticates [userName] at [host]:[port], then sets up [config]'s initial forwardings. */
  fun connect(
    host: String,
    port: Int,
    userName: String,
    authentication: SshAuthentication,
    config: SshConnectionConfig = SshConnectionConfig(),
  ): SshSessionChannelFactory {
    val client = SSHClient()
    client.connection.keepAlive.keepAliveInterval = KEEP_ALIVE_SECONDS
    try {
      client.addHostKeyVerifier(AcceptNewKnownHosts(knownHostsFile()))
      client.connect(host, port)
      when (authentication) {
        is SshAuthentication.Password -> client.authPassword(userName, authentication.password)
        // the char[] form takes a null passphrase as none
        is SshAuthentication.KeyFile -> client.authPublickey(userName, client.loadKeys(authentication.path.toString(), authentication.passphrase?.toCharArray()))
      }
    }
    catch (e: Exception) {
      client.close()
      throw if (e is IOException) SshException("Cannot connect to $userName@$host:$port: ${e.message}", e) else e
    }
    val connection = SshjSshConnection(config, client, userName, Executors.newCachedThreadPool())
    connection.applyPortForwardings()
    return connection
  }

  /** The known hosts of the IDE: `ssh/known_hosts` under its config directory. */
  private fun knownHostsFile(): Path = PathManager.getConfigDir().resolve("ssh").resolve("known_hosts")

  // Like OpenSSH's StrictHostKeyChecking=accept-new: an unknown host's key is recorded, a changed key is refused
  private class AcceptNewKnownHosts(file: Path) : OpenSSHKnownHosts(file.also { Files.createDirectories(it.parent) }.toFile()) {
    override fun hostKeyUnverifiableAction(hostname: String, key: PublicKey): Boolean {
      val entry = HostEntry(null, hostname, KeyType.fromKey(key), key)
      entries().add(entry)
      write(entry)
      return true
    }
  }

  companion object {
    private const val KEEP_ALIVE_SECONDS = 30

    @JvmStatic
    fun getInstance(): SshConnectionService = service<SshConnectionService>()
  }
}
