/*
 * Checks a proposed forwarded port against the ports already forwarded and returns a
 * PortForwardingResult for the first problem found, or null when the port is acceptable.
 * validatePort picks a check by the kind of configuration. Direct and reversed ports are checked
 * in order: range, then duplicates, then cycles, stopping at the first failure. A cycle is a
 * direct port and a reversed port whose target and counterpart numbers mirror each other. The
 * object holds no state apart from its logger.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

object ForwardedPortValidator {
  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)

  /**
   * Global and per-client direct ports share one check. A configuration of no known kind throws
   * IllegalStateException through error(). The result, null included, is logged only when debug
   * logging is on and is then returned unchanged.
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    return when {
      isGlobalForwardedPort(port.configuration) -> validateDirectPort(ports, port)
      isPerClientDirectForwardedPort(port.configuration) -> validateDirectPort(ports, port)
      isPerClientReversedForwardedPort(port.configuration) -> validateReversePort(ports, port)
      isExposedPort(port.configuration) -> validateExposedPort(port)
      else -> {
        error("" + port.configuration::class.simpleName)
      }
    }.let {
      if (logger.isDebugEnabled) {
        logger.debug("" + it)
      }
      it
    }
  }

  /**
   * Gives PortOutOfValidRange when the number lies outside
   * PortForwardingConfiguration.validPortsRange, otherwise null. Each private validator calls this
   * first.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    return if (portNumber !in PortForwardingConfiguration.validPortsRange) {
      PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    } else {
      null
    }
  }

  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    // Throws IllegalArgumentException if the port is of another kind. The dispatch in validatePort
    // keeps this from happening on that path.
    require(isGlobalForwardedPort(forwardedPort.configuration) || isPerClientDirectForwardedPort(forwardedPort.configuration)) {
      "" + forwardedPort.configuration.javaClass.simpleName
    }

    forwardedPort.targetPortNumber.let { portNumber ->
      validatePortInRange(portNumber)?.let { return it }

      // The duplicate check runs before the cycle check, so a port that is both already forwarded
      // and cyclic is reported as PortAlreadyForwarded.
      if (ForwardedPortsFilter.filterBackendForwardedPorts(ports, portNumber).isNotEmpty()) {
        return PortForwardingResult.PortAlreadyForwarded(portNumber)
      }

      if (isBackendCyclicForwarding(ports, portNumber)) {
        return PortForwardingResult.CyclicForwardingError(portNumber)
      }
    }
    return null
  }

  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    require(isPerClientReversedForwardedPort(forwardedPort.configuration)) {
      "" + forwardedPort.configuration.javaClass.simpleName
    }

    forwardedPort.targetPortNumber.let { portNumber ->
      validatePortInRange(portNumber)?.let { return it }

      // This mirrors validateDirectPort but checks ports already forwarded on the frontend and
      // cycles seen from the frontend side.
      if (ForwardedPortsFilter.filterFrontendForwardedPorts(ports, portNumber).isNotEmpty()) {
        return PortForwardingResult.PortAlreadyForwarded(portNumber)
      }

      if (isFrontendCyclicForwarding(ports, portNumber)) {
        return PortForwardingResult.CyclicForwardingError(portNumber)
      }
    }
    return null
  }

  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    require(isExposedPort(forwardedPort.configuration)) {
      "" + forwardedPort.configuration::class.simpleName
    }

    // Exposed ports get only the range check, with no duplicate or cycle check.
    return validatePortInRange(forwardedPort.targetPortNumber)
  }

  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    return isBackendCyclicForwarding(ports, portNumber) ||
      isFrontendCyclicForwarding(ports, portNumber)
  }

  /**
   * Checks if clientSidePort (target port for direct port) was transferred.
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // These are direct ports whose target is the number being checked.
    val forwardedPortsWithClientSidePort = ForwardedPortsFilter
      .filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, portNumber)
    if (forwardedPortsWithClientSidePort.isEmpty()) {
      return false
    }

    // These are reversed ports whose counterpart is the number being checked. If either list is
    // empty, no pair can form a cycle.
    val reverseForwardedPortsWithHostSidePort = ForwardedPortsFilter
      .filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, portNumber)
    if (reverseForwardedPortsWithHostSidePort.isEmpty()) {
      return false
    }

    // Every direct and reversed pair is tried, so the cost is the product of the two list sizes.
    // The loop stops at the first cyclic pair.
    for (directPort in forwardedPortsWithClientSidePort) {
      for (reversePort in reverseForwardedPortsWithHostSidePort) {
        if (isPortsCauseCyclicForwarding(directPort, reversePort)) {
          return true
        }
      }
    }

    return false
  }

  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // The roles are swapped from the backend check: here the direct ports match on counterpart and
    // the reversed ports match on target.
    val forwardedPortsWithHostSidePort = ForwardedPortsFilter
      .filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.DIRECT, portNumber)
    if (forwardedPortsWithHostSidePort.isEmpty()) {
      return false
    }

    val reverseForwardedPortsWithClientSidePort = ForwardedPortsFilter
      .filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, portNumber)
    if (reverseForwardedPortsWithClientSidePort.isEmpty()) {
      return false
    }

    for (directPort in forwardedPortsWithHostSidePort) {
      for (reversePort in reverseForwardedPortsWithClientSidePort) {
        if (isPortsCauseCyclicForwarding(directPort, reversePort)) {
          return true
        }
      }
    }

    return false
  }

  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    // Both numbers must cross-match. For example, a direct port with target 8080 and counterpart
    // 9090, and a reversed port with target 9090 and counterpart 8080, form a cycle. If either
    // number differs, they do not.
    if (directPort.targetPortNumber != reversePort.counterpartPortNumber) {
      return false
    }

    if (directPort.counterpartPortNumber != reversePort.targetPortNumber) {
      return false
    }

    return true
  }

}
