// Stand-in for the IntelliJ Platform's window manager and status bar widgets: a project has a status bar once its frame is shown; widget factories are registered extensions.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

interface StatusBarWidgetFactory {
  val id: String
}

class WindowManager {
  private val statusBars = ConcurrentHashMap<Project, StatusBar>()

  fun getStatusBar(project: Project): StatusBar? = statusBars[project]

  /** The project's frame is shown, with its status bar. */
  fun openFrame(project: Project) {
    statusBars[project] = object : StatusBar {}
  }

  companion object {
    private val instance = WindowManager()

    @JvmStatic
    fun getInstance(): WindowManager = instance
  }
}
