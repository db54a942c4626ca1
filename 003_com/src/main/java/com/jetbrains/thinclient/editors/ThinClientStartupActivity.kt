package com.jetbrains.thinclient.editors

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files

/** On project open, tells once that settings were imported into this client (`imported-configs.txt` in the config dir names the source). */
class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    withContext(Dispatchers.EDT, ThinClientStartupActivityExecuteClosure3(project, this))
  }

  fun notifyAboutImportedConfigs(project: Project) {
    val marker = PathManager.getConfigDir().resolve("imported-configs.txt")
    if (!Files.isRegularFile(marker)) return
    logger<ThinClientStartupActivity>().info("${project.name}: settings were imported from ${Files.readString(marker).trim()}")
    Files.delete(marker)
  }
}
