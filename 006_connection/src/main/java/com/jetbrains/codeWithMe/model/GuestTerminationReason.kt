package com.jetbrains.codeWithMe.model

/** Why the host ended a guest's session (protocol model). */
enum class GuestTerminationReason { USER_ENDED_SESSION, KICKED_BY_HOST, HOST_CLOSED_SESSION, HOST_EXITED, HANDSHAKE_ERROR, INTERNAL_ERROR }

/** The host's answer to a guest's connection request (protocol model). */
data class ConnectionResponse(val accepted: Boolean, val message: String?)

/** One side of a connection (protocol model). */
data class PeerInfo(val clientId: String, val name: String)
