package com.intellij.platform.split.connection.config.timeouts

import com.intellij.platform.split.connection.core.settings.ConnectionSetting
import com.intellij.platform.split.connection.core.settings.durationSetting
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** Timeouts and limits of a running connection. */
object ConnectionTimeoutSettings {
  @JvmStatic
  val checkInterval = durationSetting("split.connection.check.interval", 10.seconds)

  /** Pending bytes a client may accumulate before it is dropped. */
  @JvmStatic
  val sizeLimit = ConnectionSetting("split.connection.size.limit", 512L * 1024 * 1024, String::toLongOrNull)

  @JvmStatic
  val retryDelay = durationSetting("split.connection.retry.delay", 500.milliseconds)

  private val connectionIdleTimeout = durationSetting("split.connection.idle.timeout", 2.minutes)
  private val pingsInterval = durationSetting("split.connection.pings.interval", 5.seconds)
  private val transportLifetimeTerminationDelay = durationSetting("split.connection.transport.termination.delay", 10.seconds)

  @JvmStatic fun connectionIdleTimeoutSetting(): ConnectionSetting<Duration> = connectionIdleTimeout
  @JvmStatic fun pingsIntervalSetting(): ConnectionSetting<Duration> = pingsInterval
  @JvmStatic fun transportLifetimeTerminationDelaySetting(): ConnectionSetting<Duration> = transportLifetimeTerminationDelay

  @JvmStatic fun updateConnectionIdleTimeout(value: Duration) { connectionIdleTimeout.value = value }
  @JvmStatic fun updatePingsInterval(value: Duration) { pingsInterval.value = value }
  @JvmStatic fun updateTransportLifetimeTerminationDelay(value: Duration) { transportLifetimeTerminationDelay.value = value }
}
