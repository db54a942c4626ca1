package com.intellij.platform.split.connection.controlCenterTab.state

import kotlin.time.DurationUnit

class ConnectionConfigDurationStateProperty(var value: Long = 0, var unit: DurationUnit = DurationUnit.MILLISECONDS)

/** The tab's persisted values. */
class ConnectionConfigurationWidgetState(
  val delayPingDirect: ConnectionConfigDurationStateProperty = ConnectionConfigDurationStateProperty(),
  val delayPingUi: ConnectionConfigDurationStateProperty = ConnectionConfigDurationStateProperty(),
  val connectionIdleTimeout: ConnectionConfigDurationStateProperty = ConnectionConfigDurationStateProperty(unit = DurationUnit.SECONDS),
  val pingsInterval: ConnectionConfigDurationStateProperty = ConnectionConfigDurationStateProperty(unit = DurationUnit.SECONDS),
  val transportLifetimeTerminationDelay: ConnectionConfigDurationStateProperty = ConnectionConfigDurationStateProperty(unit = DurationUnit.SECONDS),
)
