// Stand-in for the IntelliJ Platform's status bar widgets of a project: updating a factory (re)creates its widget.
package com.intellij.openapi.wm.impl.status.widget

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBarWidgetFactory
import java.util.concurrent.CopyOnWriteArrayList

class StatusBarWidgetsManager(@Suppress("unused") private val project: Project) {
  /** Ids of the widgets shown, in the order they were updated. */
  val widgetIds = CopyOnWriteArrayList<String>()

  fun updateWidget(factoryExtension: Class<out StatusBarWidgetFactory>) {
    val factory = EP_NAME.extensionList.firstOrNull { factoryExtension.isInstance(it) } ?: return
    widgetIds.remove(factory.id)
    widgetIds.add(factory.id)
  }

  companion object {
    val EP_NAME: ExtensionPointName<StatusBarWidgetFactory> = ExtensionPointName("com.intellij.statusBarWidgetFactory")
  }
}
