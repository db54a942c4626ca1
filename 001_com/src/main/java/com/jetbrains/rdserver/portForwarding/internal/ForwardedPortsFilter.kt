package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType

/** Selects forwarded ports by side and port number. A direct port's target is on the backend, a reversed port's on the client. */
object ForwardedPortsFilter {
  private fun directionOf(port: ForwardedPort): PortDirectionType? = (port.configuration as? PortConfiguration.TcpForwarding)?.type

  /** Ports forwarded from the backend's [portNumber]. */
  fun filterBackendForwardedPorts(forwardedPorts: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, portNumber)

  /** Ports forwarded from a client's [portNumber]. */
  fun filterFrontendForwardedPorts(forwardedPorts: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.REVERSED, portNumber)

  fun filterForwardedPortsByTargetPortNumber(forwardedPorts: List<ForwardedPort>, direction: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    forwardedPorts.filter { directionOf(it) == direction && it.targetPortNumber == portNumber }

  fun filterForwardedPortsByCounterpartPortNumber(forwardedPorts: List<ForwardedPort>, direction: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    forwardedPorts.filter { directionOf(it) == direction && it.counterpartPortNumber == portNumber }
}
