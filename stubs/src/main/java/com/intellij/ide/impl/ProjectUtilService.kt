// Stand-in for the platform's project window utility service: brings a project's frame to front (the stand-in IDE has no frames; it records the request).
package com.intellij.ide.impl

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

open class ProjectUtilService(protected val project: Project) {
  open fun focusProjectWindow(stealFocusIfAppInactive: Boolean) {
    Logger.getInstance(ProjectUtilService::class.java).info("Focus window of $project (steal focus: $stealFocusIfAppInactive)")
  }
}
