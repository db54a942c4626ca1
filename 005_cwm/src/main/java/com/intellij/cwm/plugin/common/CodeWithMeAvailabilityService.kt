package com.intellij.cwm.plugin.common

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager

object CodeWithMeAvailabilityService {
  /** Code With Me is available when its settings are registered in this IDE and its lobby is not switched off. */
  @JvmStatic
  fun isAvailable(): Boolean {
    val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java) ?: return false
    return settings.currentConfig.value != LobbyServerConfiguration.Disabled
  }
}
