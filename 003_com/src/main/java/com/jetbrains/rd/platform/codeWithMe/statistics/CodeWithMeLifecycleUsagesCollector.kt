package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.thinclient.connection.ClientType
import com.jetbrains.thinclient.connection.PeerType
import java.util.concurrent.CopyOnWriteArrayList

/** Usage statistics of the Code With Me session lifecycle. */
object CodeWithMeLifecycleUsagesCollector {
  /** Recorded events: name and data. */
  val events: MutableList<Pair<String, Map<String, Any?>>> = CopyOnWriteArrayList()

  object CodeWithMeLifecycleLogger {
    private fun log(event: String, data: Map<String, Any?>) {
      events.add(event to data)
      logger<CodeWithMeLifecycleUsagesCollector>().info("$event $data")
    }

    fun onConnectionFailed(clientType: ClientType, pingDirect: Long, pingUiThread: Long) =
      log("connection.failed", mapOf("client_type" to clientType, "ping_direct" to pingDirect, "ping_ui" to pingUiThread))

    fun onReconnectionSucceeded(peerType: PeerType, isReconnection: Boolean, clientType: ClientType, pingDirect: Long, pingUiThread: Long,
                                durationMs: Long, connectionKind: String, linkFlowType: String) =
      log("reconnection.succeeded", mapOf("peer_type" to peerType, "reconnection" to isReconnection, "client_type" to clientType,
                                          "ping_direct" to pingDirect, "ping_ui" to pingUiThread, "duration_ms" to durationMs,
                                          "connection_kind" to connectionKind, "link_flow" to linkFlowType))
  }
}
