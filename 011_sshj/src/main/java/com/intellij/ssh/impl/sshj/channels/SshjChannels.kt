package com.intellij.ssh.impl.sshj.channels

import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.channels.SftpChannel
import com.intellij.ssh.channels.ShellChannel
import com.intellij.ssh.impl.sshj.SshjSshConnection
import net.schmizz.sshj.connection.channel.direct.Session
import net.schmizz.sshj.sftp.SFTPClient
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Path
import java.util.concurrent.TimeUnit

internal class SshjExecChannel(
  private val connection: SshjSshConnection,
  private val command: Session.Command,
  override val isPty: Boolean,
) : ExecChannel {
  override val inputStream: InputStream get() = command.inputStream
  override val errorStream: InputStream get() = command.errorStream
  override val outputStream: OutputStream get() = command.outputStream

  override fun waitFor(timeout: Long, unit: TimeUnit): Int? {
    command.join(timeout, unit)
    return command.exitStatus
  }

  override fun close() = command.close()

  override fun toString(): String = "SshjExecChannel($connection)"
}

internal class SshjShellChannel(private val connection: SshjSshConnection, channel: PatchedShellChannel) : ShellChannel {
  private val shell: Session.Shell = channel.startShell()

  override val inputStream: InputStream get() = shell.inputStream
  override val errorStream: InputStream get() = shell.errorStream
  override val outputStream: OutputStream get() = shell.outputStream

  override fun close() = shell.close()

  override fun toString(): String = "SshjShellChannel($connection)"
}

internal class SshjSftpChannel(
  private val connection: SshjSshConnection,
  private val channel: PatchedSftpChannel,
  private val client: SFTPClient,
) : SftpChannel {
  override fun uploadFile(localFile: Path, remotePath: String) = client.put(localFile.toString(), remotePath)

  override fun downloadFile(remotePath: String, localFile: Path) = client.get(remotePath, localFile.toString())

  override fun close() {
    try {
      client.close()
    }
    finally {
      channel.close()
    }
  }

  override fun toString(): String = "SshjSftpChannel($connection)"
}
