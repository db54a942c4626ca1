package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/** The lobby server a Code With Me session is registered with. */
sealed class LobbyServerConfiguration {
  object Disabled : LobbyServerConfiguration()
  object Loading : LobbyServerConfiguration()
  data class Enterprise(val serverURL: String) : LobbyServerConfiguration()
  data class Public(val url: LobbyUrl) : LobbyServerConfiguration()
}

data class LobbyUrl(val serverURL: String, val isEditable: Boolean)

/** The application's Code With Me settings: the lobby server in use, the public one until the user sets another. */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(LobbyServerConfiguration.Public(LobbyUrl(DEFAULT_LOBBY_URL, isEditable = true)))
  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    config.value = LobbyServerConfiguration.Public(LobbyUrl(url.toString(), isEditable = true))
  }

  companion object {
    const val DEFAULT_LOBBY_URL: String = "https://code-with-me.jetbrains.com"
  }
}
