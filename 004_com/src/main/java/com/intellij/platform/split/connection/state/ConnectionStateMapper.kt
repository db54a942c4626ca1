/*
 * Maps each wire connection state type to a ConnectionStateKind, keeping the message only for
 * ConnectionFailure and ClosedState values.
 */
package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.property.ClosedState
import com.intellij.platform.split.connection.property.ClosedWireState
import com.intellij.platform.split.connection.property.ConnectedWireState
import com.intellij.platform.split.connection.property.ConnectionFailure
import com.intellij.platform.split.connection.property.ConnectionState
import com.intellij.platform.split.connection.property.ConnectionStates
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import org.jetbrains.annotations.ApiStatus

object ConnectionStateMapper {
  @ApiStatus.Internal
  @JvmStatic
  fun mapState(wireState: ConnectionState): ConnectionStateKind {
    // With no else branch, every ConnectionState subtype must be listed here; branches are tried
    // in order, so a value matching several types takes the first.
    return when (wireState) {
      is ConnectionStates -> ConnectionStateKind.NotConnected
      is ConnectedWireState -> ConnectionStateKind.Connected
      is ClosedWireState -> ConnectionStateKind.Closed
      is ConnectionFailure -> ConnectionStateKind.Faulted(wireState.message)
      is ClosedState -> ConnectionStateKind.Declined(wireState.message)
    }
  }
}
