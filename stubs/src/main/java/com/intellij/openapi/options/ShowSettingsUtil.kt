// Stand-in for the IntelliJ Platform's settings dialogs: with no UI toolkit here, showing one reports what would be shown.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project

interface Configurable {
  fun getDisplayName(): String = javaClass.simpleName
  fun disposeUIResources() {}
}

interface ConfigurableGroup {
  val configurables: Array<Configurable>
}

open class ShowSettingsUtil {
  open fun showSettingsDialog(project: Project, vararg groups: ConfigurableGroup) {
    System.err.println("INFO [ui] settings dialog of $project with ${groups.sumOf { it.configurables.size }} pages")
  }

  open fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    System.err.println("INFO [ui] settings page '${configurable.getDisplayName()}' of $project")
    return false
  }

  companion object {
    private val instance = ShowSettingsUtil()

    @JvmStatic
    fun getInstance(): ShowSettingsUtil = instance
  }
}
