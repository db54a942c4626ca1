package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** The state of the server socket that serves a forwarded port. */
enum class ServerSocketPortState {
  NotStarted,
  Listening,
  Failed,
}
