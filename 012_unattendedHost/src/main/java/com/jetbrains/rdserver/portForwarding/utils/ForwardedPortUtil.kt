package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

object ForwardedPortUtil {
  /** A TCP forwarding that a tool asked for (it carries labels), not one the user added. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean = port.configuration is PortConfiguration.TcpForwarding && port.labels.isNotEmpty()
}
