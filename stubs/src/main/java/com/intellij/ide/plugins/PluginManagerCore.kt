// Stand-in for the IntelliJ Platform's plug-in registry: the plug-ins installed in this IDE and those installed during this run.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId
import java.util.concurrent.ConcurrentHashMap

object PluginManagerCore {
  private val installed = ConcurrentHashMap.newKeySet<PluginId>()

  /** True when one of the vendor's comma-separated names is JetBrains. */
  @JvmStatic
  fun isDevelopedByJetBrains(vendor: String?): Boolean = vendor != null && vendor.split(',').any { it.trim() == "JetBrains" || it.trim() == "JetBrains s.r.o." }

  @JvmStatic
  fun isPluginInstalled(id: PluginId): Boolean = id in installed

  @JvmStatic
  fun addInstalled(id: PluginId) = installed.add(id)

  /** True when the IDE runs from its source tree (the home directory holds an `.idea` project). */
  @JvmStatic
  fun isRunningFromSources(): Boolean = java.io.File(com.intellij.openapi.application.PathManager.getHomePath(), ".idea").isDirectory
}

class InstalledPluginsState {
  private val installedThisRun = ConcurrentHashMap.newKeySet<PluginId>()

  fun wasInstalled(id: PluginId): Boolean = id in installedThisRun

  fun onPluginInstall(id: PluginId) = installedThisRun.add(id)

  companion object {
    private val instance = InstalledPluginsState()

    @JvmStatic
    fun getInstance(): InstalledPluginsState = instance
  }
}
