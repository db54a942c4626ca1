package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.connect.TransportInfo
import com.intellij.platform.split.connection.property.ConnectionState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView

/** A connected client's wire as the host keeps it: its session, its connection's lifetime and its transport; [deadline] is when it disconnected. */
class WireEntry(val session: Session, val transport: Transport) {
  @Volatile
  var deadline: Long? = null

  override fun toString(): String = "WireEntry(${session.session.id}, ${session.session.key})"

  class Session(val session: ClientSession, val connection: Connection)

  /** [lastSeen]: the bytes still pending for the client; [handle]: its current transport. */
  class ClientSession(val id: String, val name: String, val key: ClientId) {
    @Volatile var handle: TransportInfo? = null
    @Volatile var lastSeen: Long = 0
  }

  class Connection(val lifetime: Lifetime)

  class Transport(val info: TransportState)

  class TransportState(val connected: IProperty<Boolean>, val connectionState: IPropertyView<ConnectionState>) {
    @Volatile var transportInfo: TransportInfo? = null
  }
}
