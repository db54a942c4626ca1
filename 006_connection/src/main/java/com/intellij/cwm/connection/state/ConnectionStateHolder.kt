package com.intellij.cwm.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

/** A connection state set from outside the protocol (tests, replays); null while the live connection drives the state. */
object ConnectionStateHolder {
  @Volatile private var state: ConnectionStateKind? = null

  fun current(): ConnectionStateKind? = state

  fun set(value: ConnectionStateKind?) {
    state = value
  }
}
