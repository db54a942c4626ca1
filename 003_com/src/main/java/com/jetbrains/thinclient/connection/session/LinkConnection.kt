package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientKind
import com.jetbrains.thinclient.connection2.ConnectionError
import com.jetbrains.thinclient.connection2.ConnectionStarted
import com.jetbrains.thinclient.connection2.LinkState
import com.jetbrains.thinclient.connection2.VersionMismatch
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import java.net.URI

/** The parameters of a link connection. */
interface ConnectionInfo {
  val uri: URI
}

data class LinkUrl(override val uri: URI) : ConnectionInfo

object ClientIdentity {
  /** The id of the client's own (controller) session. */
  fun currentId(): String = ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).first().clientId.value
}

object ConnectionStarter {
  /** Checks a link: no host is an error, a `build` other than this client's is a version mismatch, else the connection starts. */
  fun startConnection(arguments: ConnectionFlowArguments): LinkState {
    val uri = arguments.url
    if (uri.host == null) return ConnectionError(uri)
    val remoteBuild = uri.query?.split('&')?.firstOrNull { it.startsWith("build=") }?.removePrefix("build=")
    val localBuild = ApplicationInfo.getInstance().build.components.joinToString(".")
    if (remoteBuild != null && remoteBuild != localBuild) return VersionMismatch(localBuild, remoteBuild)
    return ConnectionStarted(arguments.user, uri)
  }
}
