package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.impl.ClientConnection
import com.intellij.platform.split.connection.impl.transport.endpoint.TransportEndpoint
import java.util.concurrent.ConcurrentHashMap

/** The host's registry of connected clients: each client's connection and what it told about itself. */
class ClientConnectionManager {
  private val registry = ClientRegistry()

  fun clientRegistry(): ClientRegistry = registry

  fun describeClient(transport: TransportEndpoint): ClientDescriptor =
    registry.entries().first { it.connectionSource().current().transport() == transport }.descriptor
}

class ClientRegistry {
  private val entries = ConcurrentHashMap<ClientId, ClientEntry>()

  fun register(clientId: ClientId, entry: ClientEntry) {
    entries[clientId] = entry
  }

  fun entries(): Collection<ClientEntry> = entries.values

  fun entryFor(clientId: ClientId): ClientEntry = entries.getValue(clientId)
}

class ClientEntry(private val source: ConnectionSource, val descriptor: ClientDescriptor) {
  fun connectionSource(): ConnectionSource = source
}

/** The client's current connection; a reconnect replaces it. */
class ConnectionSource(@Volatile var connection: ClientConnection) {
  fun current(): ClientConnection = connection
}

data class ClientDescriptor(private val installId: String) {
  fun anonymizedInstallId(): String = installId
}
