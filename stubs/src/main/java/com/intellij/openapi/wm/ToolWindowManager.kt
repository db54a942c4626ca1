// Stand-in for the IntelliJ Platform's tool windows of a project: registered by id, looked up by the project's manager.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.toolWindow.InternalDecoratorImpl
import java.util.concurrent.ConcurrentHashMap

interface ToolWindow {
  val id: String
  /** The content manager once the tool window's content was created, else null. */
  val contentManagerIfCreated: Any?
}

class ToolWindowManager(@Suppress("unused") private val project: Project) {
  private val toolWindows = ConcurrentHashMap<String, ToolWindowEx>()

  val toolWindowIds: Array<String> get() = toolWindows.keys.toTypedArray()

  fun getToolWindow(id: String?): ToolWindow? = id?.let { toolWindows[it] }

  /** Registers a tool window with [id]; its content is created at once. */
  fun registerToolWindow(id: String): ToolWindow = object : ToolWindowEx {
    override val id = id
    override val contentManagerIfCreated: Any = Any()
    override val decorator = InternalDecoratorImpl()
  }.also { toolWindows[id] = it }

  companion object {
    private val instances = java.util.WeakHashMap<Project, ToolWindowManager>()

    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = synchronized(instances) { instances.getOrPut(project) { ToolWindowManager(project) } }
  }
}
