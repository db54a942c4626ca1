// Stand-in for the IntelliJ Platform's text formats: durations as "1 h 2 m 3 s 4 ms".
package com.intellij.openapi.util.text

import java.time.Duration

object Formats {
  @JvmStatic
  fun formatDuration(duration: Duration): String = formatDuration(duration.toMillis())

  @JvmStatic
  fun formatDuration(millis: Long): String {
    if (millis == 0L) return "0 ms"
    val parts = listOf(86_400_000L to "d", 3_600_000L to "h", 60_000L to "m", 1000L to "s", 1L to "ms")
    var rest = millis
    return parts.mapNotNull { (unit, name) -> (rest / unit).also { rest %= unit }.takeIf { it > 0 }?.let { "$it $name" } }.joinToString(" ")
  }
}
