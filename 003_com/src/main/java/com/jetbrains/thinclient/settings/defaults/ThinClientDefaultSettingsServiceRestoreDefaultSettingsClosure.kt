package com.jetbrains.thinclient.settings.defaults

import com.intellij.configurationStore.defaults.DefaultSettingsHelper
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

internal class ThinClientDefaultSettingsServiceRestoreDefaultSettingsClosure(private val project: Project?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    DefaultSettingsHelper.restoreDefaultSettings(project)
  }
}
