package com.jetbrains.thinclient.pluginsSync

import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.rd.util.withBackgroundProgress
import com.jetbrains.rd.ide.model.PluginSyncModel
import java.util.concurrent.ConcurrentHashMap

/** Mirrors language plug-ins installed or removed on the client to the backend, and tells the backend what the client has. */
class ThinClientLanguagePluginsSyncManager {
  val pluginSync: PluginSyncModel = PluginSyncModel()

  init {
    registerIsPluginInstalledOnClientHandler()
  }

  private fun registerIsPluginInstalledOnClientHandler() {
    pluginSync.isPluginInstalledOnClient.setSuspend(ThinClientLanguagePluginsSyncManagerRegisterIsPluginInstalledOnClientHandlerClosure())
  }

  /** The plug-in was installed on the client: install it on the backend too. */
  suspend fun pluginInstalled(pluginId: PluginId): Boolean =
    withBackgroundProgress("Installing ${pluginId.idString} on the backend",
                           ThinClientLanguagePluginsSyncManagerHandleRemoteDevPluginsListenerInstallSuccessfullyInstalledClosure1x1x1(this, pluginId))
      .also { alreadyCheckedPlugins.remove(pluginId) }

  /** The plug-in was removed from the client: remove it from the backend too. */
  suspend fun pluginUninstalled(pluginId: PluginId): Boolean =
    withBackgroundProgress("Uninstalling ${pluginId.idString} on the backend",
                           ThinClientLanguagePluginsSyncManagerHandleRemoteDevPluginsListenerUninstallSuccessfullyUninstalledClosure1x1x1(this, pluginId))
      .also { alreadyCheckedPlugins.add(pluginId) }

  companion object {
    /** Plug-ins removed from the client whose backend copy it already took care of: they count as no longer installed. */
    @JvmField
    val alreadyCheckedPlugins: MutableSet<PluginId> = ConcurrentHashMap.newKeySet()
  }
}
