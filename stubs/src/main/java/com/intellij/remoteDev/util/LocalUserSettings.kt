// Stand-in for the remote development user settings: the name the local user shows to others.
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile
  var userName: String = System.getProperty("user.name") ?: "user"
    private set

  fun setUserName(name: String) {
    userName = name
  }
}
