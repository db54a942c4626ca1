package com.intellij.ssh.config

import java.security.SecureRandom

/** What a connection asks of the server besides authentication. */
data class SshConnectionConfig(
  val forwardAgent: Boolean = false,
  val environmentVariables: EnvironmentVariables = EnvironmentVariables(emptyMap()),
  val x11Forwarding: X11Forwarding? = null,
  val initialLocalTcpForwardings: List<TcpForwarding> = emptyList(),
  val initialRemoteTcpForwardings: List<TcpForwarding> = emptyList(),
) {
  /** Variables for remote sessions; a null value is one whose value is not known here, and it is not sent. */
  data class EnvironmentVariables(val variables: Map<String, String?>) {
    fun certainVariables(): Map<String, String> =
      variables.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
  }

  data class X11Forwarding(val screen: Int = 0) {
    /** A fresh MIT-MAGIC-COOKIE-1 secret (16 random bytes, hex) for the forwarded display. */
    fun makeMitMagicCookie(): String? =
      ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
  }

  /** `bindHost:bindPort` is where the listening side listens; `host:port` is where the other side connects. */
  data class TcpForwarding(val bindHost: String, val bindPort: Int, val host: String, val port: Int)
}
