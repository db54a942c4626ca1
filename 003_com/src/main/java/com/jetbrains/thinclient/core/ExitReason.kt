package com.jetbrains.thinclient.core

import com.jetbrains.thinclient.connection.ConnectionCode

/** Why the client exits; [code] is its exit code, the same as the [ConnectionCode] of that ending. */
enum class ExitReason(private val connectionCode: ConnectionCode) {
  FREE_SESSION_ENDED(ConnectionCode.FREE_SESSION_ENDED),
  KICKED_BY_HOST(ConnectionCode.KICKED_BY_HOST_DISCONNECT),
  HOST_SESSION_ENDED(ConnectionCode.SESSION_ENDED_BY_HOST),
  HOST_EXIT(ConnectionCode.HOST_EXIT),
  UNEXPECTED_ERROR(ConnectionCode.UNKNOWN_ERROR);

  fun code(): Int = connectionCode.exitCode
}
