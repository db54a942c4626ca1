// Stand-in for the IntelliJ Platform's application mode: whether this IDE runs as a remote development host (system property "idea.remote.dev.host").
package com.intellij.idea

object AppMode {
  @JvmStatic
  fun isRemoteDevHost(): Boolean = System.getProperty("idea.remote.dev.host").toBoolean()
}
