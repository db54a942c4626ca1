package com.jetbrains.thinclient.connection

/** How a connection ended; [exitCode] is the client process's exit code for it. */
enum class ConnectionCode(val exitCode: Int) {
  ABORTED_BY_USER(1),
  ABORTED_BY_EXCEPTION(2),
  CONNECTION_DECLINED(3),
  GUEST_LIMIT_REACHED(4),
  OTHER_CONTROLLER_LAUNCHED(5),
  HOST_EXIT(6),
  NO_RETRIES_LEFT(7),
  KICKED_BY_HOST_DISCONNECT(8),
  SESSION_ENDED_BY_HOST(9),
  SESSION_NOT_FOUND(10),
  FREE_SESSION_ENDED(11),
  PROCESS_ENDED_UNRESPONSIVE(12),
  PROCESS_ENDED_FAST_EXIT(13),
  UNKNOWN_ERROR(14),
  INTERNAL_ERROR(15);

  companion object {
    fun fromExitCode(exitCode: Int): ConnectionCode = entries.firstOrNull { it.exitCode == exitCode } ?: UNKNOWN_ERROR
  }
}
