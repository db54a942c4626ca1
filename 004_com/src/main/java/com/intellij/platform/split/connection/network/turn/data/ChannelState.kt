package com.intellij.platform.split.connection.network.turn.data

/** State of a TURN channel binding (RFC 5766 §11). */
enum class ChannelState { BINDING, ACTIVE }
