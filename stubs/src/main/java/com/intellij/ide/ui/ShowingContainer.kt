// Stand-in for the platform's container that keeps components shown on clients "showing" on the host.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent
import javax.swing.JPanel

class ShowingContainer private constructor() {
  private val panel = JPanel()

  fun add(component: JComponent) {
    panel.add(component)
  }

  fun remove(component: JComponent) {
    panel.remove(component)
  }

  companion object {
    private val instances = ConcurrentHashMap<Any, ShowingContainer>()

    @JvmStatic
    fun getInstance(project: Project?): ShowingContainer = instances.computeIfAbsent(project ?: Unit) { ShowingContainer() }
  }
}
