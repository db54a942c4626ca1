package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import com.intellij.platform.split.connection.TransportType
import com.jetbrains.thinclient.connection.ClientType
import com.jetbrains.thinclient.connection.PeerType

/** Usage statistics of the Code With Me session lifecycle on the host. */
object CodeWithMeLifecycleUsagesCollector {
  private val SESSION_ID = EventField<String>("session_id")
  private val CLIENT_ID = EventField<String>("client_id")
  private val GUESTS = EventField<Int>("guests")
  private val PERMISSIONS = EventField<String>("permissions")
  private val TRANSPORT = EventField<String>("transport")
  private val REMOTE_DEV_HOST = EventField<Boolean>("remote_dev_host")
  private val DURATION_MINUTES = EventField<Int>("duration_minutes")
  private val GUEST_CONNECTED = VarargEventId("cwm.guest.connected")
  private val GUEST_DISCONNECTED = VarargEventId("cwm.guest.disconnected")
  private val CLIENT_TYPE = EventField<String>("client_type")
  private val PING_DIRECT = EventField<Long>("ping_direct")
  private val PING_UI = EventField<Long>("ping_ui")
  private val CONNECTION_FAILED = VarargEventId("connection.failed")
  private val RECONNECTION_SUCCEEDED = VarargEventId("reconnection.succeeded")

  object CodeWithMeLifecycleLogger {
    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guests: Int, permissions: String, transport: TransportType, isRemoteDevHost: Boolean) =
      GUEST_CONNECTED.log(listOf(SESSION_ID with sessionId, CLIENT_ID with clientId.value, GUESTS with guests, PERMISSIONS with permissions,
                                 TRANSPORT with transport.stringId, REMOTE_DEV_HOST with isRemoteDevHost))

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, guests: Int, durationMinutes: Int) =
      GUEST_DISCONNECTED.log(listOf(SESSION_ID with sessionId, CLIENT_ID with clientId.value, GUESTS with guests, DURATION_MINUTES with durationMinutes))

    fun onConnectionFailed(clientType: ClientType, pingDirect: Long, pingUiThread: Long) =
      CONNECTION_FAILED.log(listOf(CLIENT_TYPE with clientType.name, PING_DIRECT with pingDirect, PING_UI with pingUiThread))

    fun onReconnectionSucceeded(peerType: PeerType, isReconnection: Boolean, clientType: ClientType, pingDirect: Long, pingUiThread: Long,
                                durationMs: Long, connectionKind: String, linkFlowType: String) =
      RECONNECTION_SUCCEEDED.log(listOf(EventField<String>("peer_type") with peerType.name, EventField<Boolean>("reconnection") with isReconnection,
                                        CLIENT_TYPE with clientType.name, PING_DIRECT with pingDirect, PING_UI with pingUiThread,
                                        EventField<Long>("duration_ms") with durationMs, EventField<String>("connection_kind") with connectionKind,
                                        EventField<String>("link_flow") with linkFlowType))
  }
}
