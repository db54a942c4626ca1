package com.intellij.ssh

import java.io.IOException

open class SshException(message: String, cause: Throwable? = null) : IOException(message, cause)

/** The connection could not carry a new channel (it is closed, or the server refused the channel). */
class ChannelSshTransportException(cause: Throwable) : SshException(cause.message.toString(), cause)

class SshTunnelAlreadyRegisteredException(tunnel: String) : SshException("Tunnel is already registered: $tunnel")
