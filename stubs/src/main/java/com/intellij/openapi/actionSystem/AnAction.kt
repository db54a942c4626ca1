// Stand-in for the IntelliJ Platform's actions: registered by id in descriptors, performed with an event.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

class Presentation {
  private val changes = java.beans.PropertyChangeSupport(this)
  private val clientProperties = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

  fun addPropertyChangeListener(listener: java.beans.PropertyChangeListener) = changes.addPropertyChangeListener(listener)

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: com.intellij.openapi.util.Key<T>): T? = clientProperties[key] as T?

  fun <T : Any> putClientProperty(key: com.intellij.openapi.util.Key<T>, value: T) { clientProperties[key] = value }

  var isEnabled: Boolean = true
  var isVisible: Boolean = true
  var isEnabledAndVisible: Boolean
    get() = isEnabled && isVisible
    set(value) {
      isEnabled = value
      isVisible = value
    }
  var text: String? = null
    set(value) {
      val old = field
      field = value
      changes.firePropertyChange("text", old, value)
    }
  var icon: javax.swing.Icon? = null
    set(value) {
      val old = field
      field = value
      changes.firePropertyChange("icon", old, value)
    }
}

class AnActionEvent(val project: Project?, val place: String, val presentation: Presentation = Presentation(),
                    val dataContext: DataContext = DataContext { null }, val inputEvent: java.awt.event.InputEvent? = null) {
  val actionManager: ActionManager get() = ActionManager.getInstance()

  companion object {
    @JvmStatic
    fun createEvent(context: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind, event: java.awt.event.InputEvent?) =
      AnActionEvent(context.getData("project") as? Project, place, presentation ?: Presentation(), context, event)
  }
}

abstract class AnAction {
  val templatePresentation: Presentation by lazy { Presentation() }

  open fun update(e: AnActionEvent) {}
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
  abstract fun actionPerformed(e: AnActionEvent)
}

interface DumbAware

abstract class ActionManager {
  abstract fun getAction(id: String): AnAction?
  abstract fun getActionIdList(): List<String>
  abstract fun getId(action: AnAction): String?

  companion object {
    @JvmStatic
    fun getInstance(): ActionManager = ApplicationManager.getApplication().getService(ActionManager::class.java)!!
  }
}
