package com.jetbrains.rd.platform.codeWithMe.comms.state

/** The state of a client/host connection as the protocol reports it. */
sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind() { override fun toString() = "NotConnected" }
  object Connecting : ConnectionStateKind() { override fun toString() = "Connecting" }
  object Connected : ConnectionStateKind() { override fun toString() = "Connected" }
  object Closed : ConnectionStateKind() { override fun toString() = "Closed" }
  data class Faulted(val message: String?) : ConnectionStateKind()
  data class Declined(val message: String?, val reason: com.intellij.platform.split.connection.ConnectionDeclineReason? = null) : ConnectionStateKind()
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
