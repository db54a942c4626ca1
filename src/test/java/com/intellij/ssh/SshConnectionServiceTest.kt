package com.intellij.ssh

import com.intellij.idea.Main
import com.intellij.openapi.components.service
import com.intellij.ssh.config.SshConnectionConfig
import com.intellij.ssh.config.SshConnectionConfig.TcpForwarding
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.password.PasswordAuthenticator
import org.apache.sshd.server.auth.pubkey.PublickeyAuthenticator
import org.apache.sshd.server.command.CommandFactory
import org.apache.sshd.server.forward.AcceptAllForwardingFilter
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.server.shell.ProcessShellFactory
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.nio.file.Path
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The SSH connection as the application hands it out, against an SSH server (Apache MINA) on loopback. */
class SshConnectionServiceTest {
  companion object {
    private const val USER = "tester"
    private const val PASSWORD = "secret"
    private val dir: Path = Files.createTempDirectory("ssh-test")
    private val userKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private lateinit var server: SshServer
    private lateinit var echo: ServerSocket
    private lateinit var sshService: SshConnectionService
    private val configPath: String? = System.getProperty("idea.config.path")

    @JvmStatic
    @BeforeAll
    fun start() {
      System.setProperty("idea.config.path", dir.resolve("config").toString())  // known_hosts of this run
      Main.startApplication()
      sshService = service<SshConnectionService>()
      Files.createDirectories(dir.resolve("sftp"))
      server = SshServer.setUpDefaultServer().apply {
        host = "127.0.0.1"
        port = 0
        keyPairProvider = SimpleGeneratorHostKeyProvider(dir.resolve("host-key"))
        passwordAuthenticator = PasswordAuthenticator { user, password, _ -> user == USER && password == PASSWORD }
        publickeyAuthenticator = PublickeyAuthenticator { user, key, _ -> user == USER && key == userKey.public }
        commandFactory = CommandFactory { channel, command -> ProcessShellFactory(command, "/bin/sh", "-c", command).createShell(channel) }
        shellFactory = ProcessShellFactory("/bin/sh", "/bin/sh")
        subsystemFactories = listOf(SftpSubsystemFactory())
        fileSystemFactory = VirtualFileSystemFactory(dir.resolve("sftp"))
        forwardingFilter = AcceptAllForwardingFilter.INSTANCE
        start()
      }
      echo = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
      thread(isDaemon = true) {
        while (true) {
          val socket = runCatching { echo.accept() }.getOrNull() ?: break
          thread(isDaemon = true) { socket.use { it.getInputStream().transferTo(it.getOutputStream()) } }
        }
      }
    }

    @JvmStatic
    @AfterAll
    fun stop() {
      echo.close()
      server.stop(true)
      if (configPath == null) System.clearProperty("idea.config.path") else System.setProperty("idea.config.path", configPath)
    }

    private fun connect(config: SshConnectionConfig = SshConnectionConfig(),
                        auth: SshAuthentication = SshAuthentication.Password(PASSWORD)): SshSessionChannelFactory =
      sshService.connect("127.0.0.1", server.port, USER, auth, config)

    private fun roundTrip(port: Int, host: String = "127.0.0.1"): String = Socket(host, port).use {
      it.getOutputStream().write("ping\n".toByteArray())
      it.getInputStream().bufferedReader().readLine()
    }
  }

  @Test
  fun `exec, shell and sftp channels, logged in with a key that has no passphrase`() {
    val keyFile = Files.writeString(dir.resolve("id_rsa"), "-----BEGIN PRIVATE KEY-----\n" +
      Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(userKey.private.encoded) + "\n-----END PRIVATE KEY-----\n")
    val connection = connect(auth = SshAuthentication.KeyFile(keyFile))
    try {
      connection.openChannel { it.execChannel(ExecChannelConfig("echo out; echo err >&2; exit 3", redirectErrorStream = true)) }.use {
        assertEquals(setOf("out", "err"), String(it.inputStream.readAllBytes()).lines().filter(String::isNotEmpty).toSet())
        assertEquals(3, it.waitFor(10, TimeUnit.SECONDS))
      }

      connection.shellChannel(ShellChannelConfig(isPty = false)).use {
        it.outputStream.write("echo shell-\$((40 + 2))\nexit\n".toByteArray())
        it.outputStream.flush()
        assertTrue("shell-42" in String(it.inputStream.readAllBytes()))
      }

      val local = Files.writeString(dir.resolve("upload.txt"), "über sftp\n")
      connection.sftpChannel(SftpChannelConfig()).use {
        it.uploadFile(local, "/copy.txt")
        it.downloadFile("/copy.txt", dir.resolve("download.txt"))
      }
      assertEquals("über sftp\n", Files.readString(dir.resolve("sftp/copy.txt")))
      assertArrayEquals(Files.readAllBytes(local), Files.readAllBytes(dir.resolve("download.txt")))
    }
    finally {
      connection.disconnect()
    }
  }

  @Test
  fun `port forwardings, their list, and disconnect`() {
    val echoPort = echo.localPort
    val connection = connect(SshConnectionConfig(initialRemoteTcpForwardings = listOf(TcpForwarding("localhost", 0, "127.0.0.1", echoPort))))
    val localPort = connection.addLocalTunnelWithRandomLocalPort("127.0.0.1", echoPort)
    val remotePort = connection.addRemoteTunnelWithRandomRemotePort("127.0.0.1", echoPort)
    assertEquals("ping", roundTrip(localPort))
    assertEquals("ping", roundTrip(remotePort, "localhost"))

    val list = connection.getPortForwardingList()
    assertEquals(3, list.size, list.toString())
    assertTrue("-L ${InetAddress.getByName("localhost").hostAddress}:$localPort:127.0.0.1:$echoPort" in list, list.toString())
    assertTrue("-R localhost:$remotePort:127.0.0.1:$echoPort" in list, list.toString())
    assertThrows<SshTunnelAlreadyRegisteredException> { connection.addLocalTunnel(localPort, "127.0.0.1", echoPort) }

    connection.disconnect()
    assertFalse(connection.isConnected())
    // The JDK frees a listening socket that another thread accepts on when that thread wakes up: allow it a moment
    val released = (1..50).any { runCatching { ServerSocket(localPort, 50, InetAddress.getLoopbackAddress()).close() }.isSuccess || run { Thread.sleep(20); false } }
    assertTrue(released, "the local forwarding's port is released")
    assertThrows<SshException> { connection.openChannel { it.execChannel(ExecChannelConfig("true")) } }
  }
}
