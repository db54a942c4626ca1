package com.intellij.platform.split.connection.core.settings

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** A setting read from the system property [key], else [defaultValue]; it can be changed at run time. */
class ConnectionSetting<T>(val key: String, val defaultValue: T, parse: (String) -> T?) {
  @Volatile
  var value: T = System.getProperty(key)?.let(parse) ?: defaultValue

  fun isDefault(): Boolean = value == defaultValue

  fun reset() {
    value = defaultValue
  }
}

fun durationSetting(key: String, defaultValue: Duration) = ConnectionSetting(key, defaultValue, Duration::parseOrNull)

/** Timeouts of establishing a connection. */
object ConnectionSettings {
  @JvmStatic
  val connectTimeout = durationSetting("split.connection.connect.timeout", 30.seconds)

  @JvmStatic
  val approvalTimeout = durationSetting("split.connection.approval.timeout", 60.seconds)

  @JvmStatic
  val terminationTimeout = durationSetting("split.connection.termination.timeout", 5.seconds)
}
