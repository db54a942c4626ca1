/*
 * Sealed base for connection states: each subclass supplies a message and reason, backed by a
 * shared string table.
 */
package com.jetbrains.thinclient.status

import com.intellij.platform.split.connection.W.y.y
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.StringTable

sealed class ConnectionState protected constructor(val info: StringTable) : y() {
  abstract override val message: String
  abstract val reason: String
  /**
   * Builds a terminated state from the string table's termination kind and this state's reason.
   */
  fun toTerminated() = ConnectionStateKind.Terminated(info.terminationKind(), reason)

  companion object {
      // JvmStatic exposes lastError to Java as static accessors on ConnectionState; it starts out
      // null.
      @JvmStatic
      var lastError: String? = null

      init {
          if (lastError != null) lastError = ""
      }
  }
}
