// Stand-in for the IntelliJ Platform's tool window internals: a tool window with its decorator, and the tool window events of a project.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.util.messages.Topic

interface ToolWindowEx : ToolWindow {
  val decorator: InternalDecoratorImpl
}

interface ToolWindowManagerListener {
  fun toolWindowShown(toolWindow: ToolWindow) {}

  companion object {
    @JvmField
    val TOPIC: Topic<ToolWindowManagerListener> = Topic("tool window events", ToolWindowManagerListener::class.java)
  }
}
