package com.jetbrains.rdserver.portForwarding.internal

/** The application's port forwarding manager: the ports forwarded for all clients. */
class GlobalPortForwardingManagerImpl : PortForwardingManagerImpl()
