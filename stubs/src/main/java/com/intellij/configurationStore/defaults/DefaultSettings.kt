// Stand-in for the IntelliJ Platform's "restore default settings": the service the IDE calls and the helper that does it locally.
package com.intellij.configurationStore.defaults

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import java.io.File

interface DefaultSettingsService {
  fun restoreDefaultSettings(project: Project?)
}

object DefaultSettingsHelper {
  /** Removes the stored options so the IDE starts from its defaults. */
  @JvmStatic
  fun restoreDefaultSettings(project: Project?) {
    File(PathManager.getConfigDir().toFile(), "options").deleteRecursively()
  }
}
