package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.net.URI

/** A client's session fingerprint: the link it connected to and its client id. */
data class ClientFingerprint(override val fingerprint: String) : Fingerprint {
  companion object {
    fun from(uri: URI, clientId: String): ClientFingerprint = ClientFingerprint("$clientId@${uri.host ?: uri}")
  }
}
