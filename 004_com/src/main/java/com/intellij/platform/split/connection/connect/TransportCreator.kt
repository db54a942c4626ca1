/*
 * A Connection with a transport type whose suspending open, tied to the given lifetime, returns
 * TransportInfo or null.
 */
package com.intellij.platform.split.connection.connect

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.coroutines.Connection
import com.jetbrains.rd.util.lifetime.Lifetime

interface TransportCreator : Connection {
  override val name: String
  val type: TransportType
  suspend fun open(transportLifetime: Lifetime): TransportInfo?
}
