package com.intellij.cwm.host.session

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connection.ClientConnectionManager

/** The host side of a project's Code With Me session: the connection host guests connect through. */
class HostSessionManager(private val project: Project) {
  private val connectionManager = ClientConnectionManager()

  fun connectionHost(): ClientConnectionManager = connectionManager

  companion object {
    @JvmStatic
    fun getInstance(project: Project): HostSessionManager = project.service()
  }
}
