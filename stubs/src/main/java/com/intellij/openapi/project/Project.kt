// Stand-in for the IntelliJ Platform's projects: a project has a name, a base path, services and a message bus.
package com.intellij.openapi.project

import com.intellij.openapi.components.ComponentManagerEx

interface Project : ComponentManagerEx {
  val name: String
  val basePath: String?
  val isDefault: Boolean
  val isOpen: Boolean get() = !isDisposed
}

abstract class ProjectManager {
  abstract val defaultProject: Project
  abstract val openProjects: Array<Project>

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(ProjectManager::class.java)!!
  }
}
