package com.intellij.cwm.host.invite

import com.intellij.cwm.http.ClientCredentials
import com.intellij.cwm.http.CwmHttpClient
import com.jetbrains.codeWithMe.identity.ClientIdentity
import com.jetbrains.codeWithMe.model.Transport

/** Reports guests connecting to and disconnecting from the host to the lobby the session is registered with. */
class GuestMetricsReporter(private val lobbyUrl: String, private val clientId: String, private val secret: String) {
  fun reportConnected(transport: String, clientAnonymizedInstallId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    lobbyClient().connect(Transport(transport), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
  }

  fun reportDisconnected(transport: String, connectionDurationInMillis: Long, disconnectReason: String, clientAnonymizedInstallId: String,
                         disconnectedClientMoniker: String?, disconnectedUserSubject: String?) {
    lobbyClient().disconnect(Transport(transport), connectionDurationInMillis, disconnectReason, clientAnonymizedInstallId,
                             disconnectedClientMoniker, disconnectedUserSubject)
  }

  private fun lobbyClient() = CwmHttpClient(ClientCredentials(lobbyUrl, clientId, secret))
}

fun getClientMoniker(identity: ClientIdentity): String = identity.moniker
