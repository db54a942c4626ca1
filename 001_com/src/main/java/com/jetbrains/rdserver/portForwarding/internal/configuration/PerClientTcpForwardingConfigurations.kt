package com.jetbrains.rdserver.portForwarding.internal.configuration

/** What a client asked for a port it forwards. */
data class PortAttributes(val preferredPortNumber: Int)

open class PerClientTcpForwardingConfigurationImpl(val attributes: PortAttributes)

open class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PortAttributes)
