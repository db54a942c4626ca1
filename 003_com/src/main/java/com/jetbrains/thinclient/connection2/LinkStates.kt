package com.jetbrains.thinclient.connection2

import java.net.URI

/** A state of a link's connection. */
interface LinkState {
  val id: String
  suspend fun start() {}
}

/** The link's client is already connected. */
object ConnectionEstablished : LinkState {
  override val id: String = "established"
}

/** The link cannot be connected to. */
class ConnectionError(val uri: URI) : LinkState {
  override val id: String = "error"
}

/** The link's host runs another build than this client. */
class VersionMismatch(val localBuild: String, val remoteBuild: String) : LinkState {
  override val id: String = "versionMismatch"
}
