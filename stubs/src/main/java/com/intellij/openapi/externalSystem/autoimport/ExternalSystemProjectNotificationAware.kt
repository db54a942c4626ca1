// Stand-in for the platform's external-system auto-import notification: whether a project's "reload build" notification is shown, told on TOPIC.
package com.intellij.openapi.externalSystem.autoimport

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic
import java.util.concurrent.ConcurrentHashMap

object ExternalSystemProjectNotificationAware {
  private val visible = ConcurrentHashMap.newKeySet<Project>()

  interface Listener {
    fun onNotificationChanged(project: Project) {}
  }

  @JvmField
  val TOPIC: Topic<Listener> = Topic("ExternalSystemProjectNotificationAware", Listener::class.java)

  @JvmStatic
  fun isNotificationVisible(project: Project): Boolean = project in visible

  /** Shows or hides the notification of [project] and tells the project's listeners. */
  @JvmStatic
  fun setNotificationVisible(project: Project, isVisible: Boolean) {
    if (isVisible) visible.add(project) else visible.remove(project)
    project.messageBus.syncPublisher(TOPIC).onNotificationChanged(project)
  }
}
