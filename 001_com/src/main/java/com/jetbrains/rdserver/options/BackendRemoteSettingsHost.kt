package com.jetbrains.rdserver.options

/** Shows the backend's settings dialogs to clients; its windows carry [SETTINGS_HOST_WINDOW_KEY] = true on their root pane. */
class BackendRemoteSettingsHost {
  companion object {
    const val SETTINGS_HOST_WINDOW_KEY: String = "BackendRemoteSettingsHost.settingsWindow"
  }
}
