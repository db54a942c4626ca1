/*
 * Routes project window focus requests by client: with no session or a local one, the base
 * behavior runs, while a remote client is asked through its protocol model to focus its window.
 */
package com.jetbrains.rdserver.ide

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.impl.ProjectUtilService
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rdserver.core.protocolModel

class BackendProjectUtilService : ProjectUtilService {
  constructor(project: Project) : super(project) {
  }

  override fun focusProjectWindow(stealFocusIfAppInactive: Boolean) {
    // Looks up the session of the client behind the current call.
    val clientProjectSession = ClientSessionsManager.getProjectSession(project, ClientId.current)
    if (clientProjectSession == null || clientProjectSession.isLocal) {
      super.focusProjectWindow(stealFocusIfAppInactive)
    } else {
      // The steal-focus flag goes to the remote side unchanged.
      clientProjectSession.protocolModel.projectViewModel.focusProjectWindow.fire(stealFocusIfAppInactive)
    }
  }
}
