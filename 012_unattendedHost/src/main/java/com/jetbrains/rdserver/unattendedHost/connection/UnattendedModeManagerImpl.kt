package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.components.service
import com.jetbrains.rdserver.ports.Port
import java.net.InetAddress

/** Holds whether the backend runs unattended, and where it waits for thin clients. */
class UnattendedModeManagerImpl {
  @Volatile
  private var unattendedMode: Boolean = false

  val isUnattendedMode: Boolean get() = unattendedMode

  @Volatile
  private var listenAddress: InetAddress? = null

  @Volatile
  private var port: Port? = null

  fun setUnattendedMode(value: Boolean) {
    unattendedMode = value
  }

  fun initUnattendedMode(address: InetAddress?, port: Port) {
    this.listenAddress = address ?: InetAddress.getLoopbackAddress()
    this.port = port
  }

  /** The link a thin client joins with, once the listen address and port are set. */
  fun remoteDevDirectLink(): String? {
    val address = listenAddress ?: return null
    val port = port ?: return null
    return "tcp://${address.hostAddress}:${port.number}"
  }

  companion object {
    @JvmStatic
    var shouldTrustAllProjects: Boolean = false

    @JvmStatic
    fun getInstance(): UnattendedModeManagerImpl = service()

    /** "true"/"false" or a number (0 is false); null when the text is neither. */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? =
      value?.trim()?.let { it.toBooleanStrictOrNull() ?: it.toIntOrNull()?.let { number -> number != 0 } }
  }
}
