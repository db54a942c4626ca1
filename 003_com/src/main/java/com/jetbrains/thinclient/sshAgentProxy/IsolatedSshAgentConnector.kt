package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.ui.Messages
import com.intellij.ssh.UnixSocketAgentConnector
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** Asks the user for a key's passphrase and hands it to ssh-add through an SSH_ASKPASS script. */
class IdeaAskPassSupport {
  fun askPassphrase(keyFile: File): String? = Messages.showPasswordDialog("Passphrase for $keyFile", "SSH Key Passphrase")

  /** The environment that makes ssh-add read [passphrase] from the askpass script. */
  fun environment(passphrase: String): Map<String, String> {
    val script = Files.createTempFile("idea-ssh-askpass", ".sh")
    Files.writeString(script, "#!/bin/sh\nprintf '%s\\n' \"\$IDEA_SSH_PASSPHRASE\"\n")
    script.toFile().apply { setExecutable(true); deleteOnExit() }
    return mapOf("SSH_ASKPASS" to script.toString(), "SSH_ASKPASS_REQUIRE" to "force", "IDEA_SSH_PASSPHRASE" to passphrase,
                 "DISPLAY" to (System.getenv("DISPLAY") ?: ":0"))
  }
}

/** An ssh-agent of the IDE's own, started on first use, holding only the keys added to it, so a chosen key is forwarded and nothing else. */
class IsolatedSshAgentConnector private constructor(
  private val askPassSupport: IdeaAskPassSupport,
  private val binariesDirectory: () -> File,
) : Connector {
  private var agent: Process? = null
  private val socket: Path by lazy { startAgent() }

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = agent?.isAlive == true

  override fun query(buffer: Buffer) = UnixSocketAgentConnector(socket).query(buffer)

  fun clearKeys() {
    AgentProxy(this).removeAllIdentities()
  }

  fun addSshKey(keyFile: File) {
    if (sshAdd(keyFile, emptyMap()) == 0) return
    val passphrase = askPassSupport.askPassphrase(keyFile) ?: throw IOException("No passphrase given for $keyFile")
    val exitCode = sshAdd(keyFile, askPassSupport.environment(passphrase))
    if (exitCode != 0) throw IOException("ssh-add could not add $keyFile (exit code $exitCode)")
  }

  private fun sshAdd(keyFile: File, askPassEnvironment: Map<String, String>): Int {
    val process = ProcessBuilder(File(binariesDirectory(), "ssh-add").path, keyFile.path).redirectErrorStream(true).apply {
      environment()["SSH_AUTH_SOCK"] = socket.toString()
      environment()["SSH_ASKPASS_REQUIRE"] = "never"
      environment().putAll(askPassEnvironment)
    }.start()
    process.outputStream.close()
    process.inputStream.readAllBytes()
    return process.waitFor()
  }

  private fun startAgent(): Path {
    val socket = Files.createTempDirectory("idea-ssh-agent").resolve("agent.sock")
    val process = ProcessBuilder(File(binariesDirectory(), "ssh-agent").path, "-D", "-a", socket.toString())
      .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start()
    agent = process
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!Files.exists(socket)) {
      if (!process.isAlive || System.nanoTime() > deadline) throw IOException("ssh-agent did not start (socket $socket)")
      Thread.sleep(50)
    }
    return socket
  }

  companion object {
    @JvmStatic
    fun createIdeaAskPassSupport(): IdeaAskPassSupport = IdeaAskPassSupport()

    @JvmStatic
    fun createConnector(askPassSupport: IdeaAskPassSupport, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPassSupport, binariesDirectory)
  }
}
