package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration.TcpForwarding

enum class PortDirectionType { DIRECT, REVERSED }

fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is TcpForwarding && !configuration.perClient && !configuration.reversed

fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is TcpForwarding && configuration.perClient && !configuration.reversed

fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean = configuration.isPerClientReversedForwardedPort

fun isExposedPort(configuration: PortConfiguration): Boolean = configuration.isExposedPort

/** How a forwarded port is shown to users. */
data class PortPresentation(val name: String? = null, val description: String? = null)

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : Exception(message)

/** The outcome of asking to forward a port. */
sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error(val message: String) : PortForwardingResult()
  class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")
  class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would forward it back to itself")
  class PortOutOfValidRange(val portNumber: Int, val range: IntRange) : Error("Port $portNumber is out of the valid range $range")
  class DeclinedByUsers(val portNumber: Int) : Error("Forwarding port $portNumber was declined")
}

/** The ports the host forwards to clients. */
interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean
  fun removePort(port: ForwardedPort): Boolean
  fun getPorts(): List<ForwardedPort>
  fun getPorts(label: String): List<ForwardedPort>
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}
