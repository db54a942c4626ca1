package com.intellij.ssh.impl.sshj.channels

import com.intellij.ssh.SftpChannelConfig
import com.intellij.ssh.impl.sshj.SshjSshConnection
import net.schmizz.sshj.SSHClient
import net.schmizz.sshj.common.Buffer
import net.schmizz.sshj.common.DisconnectReason
import net.schmizz.sshj.common.SSHPacket
import net.schmizz.sshj.connection.Connection
import net.schmizz.sshj.connection.ConnectionException
import net.schmizz.sshj.connection.channel.ChannelInputStream
import net.schmizz.sshj.connection.channel.direct.SessionChannel

/** sshj's session channel plus the requests sshj lacks. */
internal open class PatchedSessionChannel(connection: Connection) : SessionChannel(connection) {
  /** Asks the server to forward its agent connections to us (OpenSSH's `auth-agent-req`). */
  fun sendAgentForwardingRequest() {
    sendChannelRequest("auth-agent-req@openssh.com", false, Buffer.PlainBuffer())
  }
}

internal class PatchedExecChannel(client: SSHClient) : PatchedSessionChannel(client.connection) {
  /** When set, the remote stderr arrives in the stdout stream, as with ProcessBuilder.redirectErrorStream. */
  @Volatile
  var isRedirectingStderr: Boolean = false

  override fun gotExtendedData(buf: SSHPacket) {
    if (!isRedirectingStderr) return super.gotExtendedData(buf)
    val dataTypeCode = buf.readUInt32AsInt()
    if (dataTypeCode != 1) throw ConnectionException(DisconnectReason.PROTOCOL_ERROR, "Bad extended data type = $dataTypeCode")
    receiveInto(inputStream as ChannelInputStream, buf)
  }
}

internal class PatchedShellChannel(client: SSHClient) : PatchedSessionChannel(client.connection)

/** The session that carries the `sftp` subsystem of [connection]. */
internal class PatchedSftpChannel(connection: SshjSshConnection, val config: SftpChannelConfig) :
  PatchedSessionChannel(connection.sshjBackend.connection)
