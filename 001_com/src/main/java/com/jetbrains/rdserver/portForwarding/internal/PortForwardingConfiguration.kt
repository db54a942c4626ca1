package com.jetbrains.rdserver.portForwarding

object PortForwardingConfiguration {
  /** TCP port numbers that can be forwarded. */
  val validPortsRange: IntRange = 1..65535
}
