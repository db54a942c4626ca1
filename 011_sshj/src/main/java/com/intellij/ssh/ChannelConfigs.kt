package com.intellij.ssh

data class ExecChannelConfig(
  val command: String,
  val isPty: Boolean = false,
  /** Deliver the command's stderr in its stdout stream. */
  val redirectErrorStream: Boolean = false,
)

data class ShellChannelConfig(val isPty: Boolean = true)

/** An SFTP session; it has no settings of its own yet. */
class SftpChannelConfig
