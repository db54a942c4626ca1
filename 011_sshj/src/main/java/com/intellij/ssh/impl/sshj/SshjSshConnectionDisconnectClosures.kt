package com.intellij.ssh.impl.sshj

import com.intellij.ssh.impl.sshj.tunnels.LocalForwarderCollection
import net.schmizz.keepalive.KeepAlive
import net.schmizz.sshj.SSHClient
import java.util.concurrent.ExecutorService

// The steps of SshjSshConnection.disconnect, in order.

internal class SshjSshConnectionDisconnectClosure(private val executor: ExecutorService) : () -> Unit {
  override fun invoke() {
    executor.shutdownNow()
  }
}

internal class SshjSshConnectionDisconnectClosure2(private val keepAlive: KeepAlive) : () -> Unit {
  override fun invoke() = keepAlive.interrupt()
}

internal class SshjSshConnectionDisconnectClosure3(private val localForwarders: LocalForwarderCollection) : () -> Unit {
  override fun invoke() = localForwarders.close()
}

internal class SshjSshConnectionDisconnectClosure4(private val sshjBackend: SSHClient) : () -> Unit {
  override fun invoke() = sshjBackend.disconnect()
}
