/*
 * A suspending function object that asks the backend to uninstall one plugin, for callers that run
 * it in a progress scope.
 */
package com.jetbrains.thinclient.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.rd.util.ProgressCoroutineScope

internal class ThinClientLanguagePluginsSyncManagerHandleRemoteDevPluginsListenerUninstallSuccessfullyUninstalledClosure1x1x1(
  private val manager: ThinClientLanguagePluginsSyncManager,
  private val pluginId: PluginId
) : suspend (ProgressCoroutineScope) -> Boolean {
  override suspend operator fun invoke(scope: ProgressCoroutineScope): Boolean {
    // The scope is unused; the plugin is sent by its id string, and the backend call's Boolean is
    // returned.
    return manager.pluginSync.uninstallOnBackend.startSuspending(pluginId.idString)
  }
}
