package com.intellij.cwm.host.session.join

import com.intellij.cwm.host.invite.GuestMetricsReporter

/** A lobby invite session: the lobby it is registered with and the credentials the host reports to it with. */
class InviteSession(val lobbyUrl: String, val clientId: String, val secret: String) {
  fun createMetricsReporter(): GuestMetricsReporter = GuestMetricsReporter(lobbyUrl, clientId, secret)
}

/** Join link data of a session created through a lobby invite. */
class InviteJoinLinkData(private val session: InviteSession?) {
  fun inviteSession(): InviteSession? = session
}

object JoinLinkSupport {
  // the obfuscator's marker, set at class init as GuestConnectionService sets its own
  private var stringSource: String? = ""

  @JvmStatic
  fun getStringSource(): String? = stringSource
}
