package com.intellij.cwm.http

/** Where the service lives and how the client authenticates to it. */
sealed class ConnectionSettings(val url: String)

/** A registered client: its id and secret go into the session payloads. */
class ClientCredentials(url: String, val clientId: String, val secret: String) : ConnectionSettings(url)

/** A client that signs in by exchanging a one-time token. */
class TokenCredentials(url: String) : ConnectionSettings(url)
