/*
 * When recent projects are reopened, tells the controller session which project window to focus by
 * setting the active project's id in the solution model.
 */
package com.jetbrains.rdserver.ide

import com.intellij.ide.RecentProjectsManager
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

class BackendLastProjectsListener : RecentProjectsManager.LastProjectsListener {
  override fun lastProjectsReopened(activeProject: Project) {
    // Without a controller session there is nobody to notify, so nothing happens.
    val rdHost = application.getControllerSessionOrNull() ?: return
    // A missing protocol, model or property along this chain skips the update.
    rdHost.protocol?.solutionModel?.focusProjectWindow?.set(activeProject.rdProjectId)
  }
}
