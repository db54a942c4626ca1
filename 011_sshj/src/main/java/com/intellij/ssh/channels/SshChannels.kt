package com.intellij.ssh.channels

import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Path
import java.util.concurrent.TimeUnit

interface SshChannel : Closeable

interface ExecChannel : SshChannel {
  val isPty: Boolean
  val inputStream: InputStream
  val errorStream: InputStream
  val outputStream: OutputStream

  /** Waits for the command to end; its exit status, or null when the server reported none (e.g. killed by a signal). */
  fun waitFor(timeout: Long, unit: TimeUnit): Int?
}

interface ShellChannel : SshChannel {
  val inputStream: InputStream
  val errorStream: InputStream
  val outputStream: OutputStream
}

interface SftpChannel : SshChannel {
  fun uploadFile(localFile: Path, remotePath: String)
  fun downloadFile(remotePath: String, localFile: Path)
}
