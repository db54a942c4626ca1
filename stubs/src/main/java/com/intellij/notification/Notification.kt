// Stand-in for the IntelliJ Platform's notifications: with no notification UI here, a notification is printed.
package com.intellij.notification

import com.intellij.openapi.project.Project

enum class NotificationType { INFORMATION, WARNING, ERROR }

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  fun notify(project: Project?) {
    System.err.println("NOTIFICATION [$groupId] $type${project?.let { " ($it)" } ?: ""} $title: $content")
  }
}
