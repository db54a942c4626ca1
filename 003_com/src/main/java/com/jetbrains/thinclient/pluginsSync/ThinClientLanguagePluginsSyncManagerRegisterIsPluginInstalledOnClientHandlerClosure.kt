/*
 * Reports whether a plugin, named by its id string, counts as installed on the client; the
 * lifetime argument is unused.
 */
package com.jetbrains.thinclient.pluginsSync

import com.intellij.ide.plugins.InstalledPluginsState
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.util.lifetime.Lifetime

internal class ThinClientLanguagePluginsSyncManagerRegisterIsPluginInstalledOnClientHandlerClosure : suspend (Lifetime, String) -> Boolean {
  override suspend operator fun invoke(lifetime: Lifetime, pluginIdString: String): Boolean {
    val pluginId = PluginId.getId(pluginIdString)
    // A plugin recorded by InstalledPluginsState counts even when PluginManagerCore does not
    // report it installed.
    val wasInstalled = InstalledPluginsState.getInstance().wasInstalled(pluginId)
    // An installed plugin counts only if it has not been checked already
    val installedNow = PluginManagerCore.isPluginInstalled(pluginId) &&
                       !ThinClientLanguagePluginsSyncManager.alreadyCheckedPlugins.contains(pluginId)
    // Example: a plugin that is installed but already in alreadyCheckedPlugins yields false unless
    // wasInstalled is true.
    return wasInstalled || installedNow
  }
}
