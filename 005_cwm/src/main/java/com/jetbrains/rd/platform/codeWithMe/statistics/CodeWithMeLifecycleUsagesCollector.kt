package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import com.intellij.platform.split.connection.TransportType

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

  object CodeWithMeLifecycleLogger {
    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guests: Int, permissions: String, transport: TransportType, isRemoteDevHost: Boolean) =
      GUEST_CONNECTED.log(listOf(SESSION_ID with sessionId, CLIENT_ID with clientId.value, GUESTS with guests, PERMISSIONS with permissions,
                                 TRANSPORT with transport.stringId, REMOTE_DEV_HOST with isRemoteDevHost))

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, guests: Int, durationMinutes: Int) =
      GUEST_DISCONNECTED.log(listOf(SESSION_ID with sessionId, CLIENT_ID with clientId.value, GUESTS with guests, DURATION_MINUTES with durationMinutes))
  }
}
