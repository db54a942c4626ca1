// Stand-in for the platform's recent projects manager: its listener is told when the last opened projects were reopened.
package com.intellij.ide

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

object RecentProjectsManager {
  interface LastProjectsListener {
    fun lastProjectsReopened(activeProject: Project)
  }

  @JvmField
  val LAST_PROJECTS_TOPIC: Topic<LastProjectsListener> = Topic("LastProjectsListener", LastProjectsListener::class.java)
}
