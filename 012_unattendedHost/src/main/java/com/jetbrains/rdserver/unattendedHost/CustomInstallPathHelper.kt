package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import java.nio.file.Files

/** Checks that the IDE runs from an installation directory it can use. */
internal object CustomInstallPathHelper {
  fun checkPath() {
    val home = PathManager.getHomeDir()
    if (!Files.isDirectory(home)) {
      logger<CustomInstallPathHelper>().warn("IDE home is not a directory: $home")
    }
  }
}
