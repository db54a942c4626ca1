// Stand-in for the IntelliJ Platform's actions: registered by id in descriptors, performed with an event.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

class Presentation {
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
  var isEnabledAndVisible: Boolean
    get() = isEnabled && isVisible
    set(value) {
      isEnabled = value
      isVisible = value
    }
  var text: String? = null
}

class AnActionEvent(val project: Project?, val place: String) {
  val presentation: Presentation = Presentation()
}

abstract class AnAction {
  open fun update(e: AnActionEvent) {}
  abstract fun actionPerformed(e: AnActionEvent)
}

interface DumbAware

abstract class ActionManager {
  abstract fun getAction(id: String): AnAction?

  companion object {
    @JvmStatic
    fun getInstance(): ActionManager = ApplicationManager.getApplication().getService(ActionManager::class.java)!!
  }
}
