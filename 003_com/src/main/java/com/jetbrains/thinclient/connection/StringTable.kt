package com.jetbrains.thinclient.connection

/** What a connection state reports when it ends the session: the exit code it terminates with. */
class StringTable(private val exitCode: Int) {
  fun terminationKind(): Int = exitCode
}
