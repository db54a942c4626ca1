// Stand-in for the platform's SystemInfo: which operating system runs the IDE.
package com.intellij.openapi.util

object SystemInfo {
  @JvmField val OS_NAME: String = System.getProperty("os.name")
  private val lower = OS_NAME.lowercase()
  @JvmField val isWindows: Boolean = lower.startsWith("windows")
  @JvmField val isMac: Boolean = lower.startsWith("mac")
  @JvmField val isLinux: Boolean = lower.startsWith("linux")
}
