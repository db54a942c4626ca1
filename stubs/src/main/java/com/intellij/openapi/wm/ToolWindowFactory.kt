// Stand-in for the platform's tool window registrations: a tool window factory registered for a tool window id.
package com.intellij.openapi.wm

import com.intellij.openapi.extensions.ExtensionPointName

interface ToolWindowFactory {
  /** The id of the tool window this factory creates. */
  val id: String

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowFactory> = ExtensionPointName("com.intellij.toolWindow")
  }
}
