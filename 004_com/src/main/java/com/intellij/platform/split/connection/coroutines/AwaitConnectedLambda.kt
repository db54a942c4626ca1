package com.intellij.platform.split.connection.coroutines

import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.ConnectionStates
import com.jetbrains.rd.util.threading.coroutines.nextValue

internal class AwaitConnectedLambda(private val flags: Flags) {
  suspend operator fun invoke(): ConnectionState {
    return flags.connection.connected.nextValue {
      isConnectionState(it)
    }
  }

  // Matches the connected state only while the flag is set; otherwise the match is inverted
  private fun isConnectionState(state: ConnectionState): Boolean {
    val equal = state == ConnectionStates.connected
    return if (Flags.flag()) equal else !equal
  }
}
