// Stand-in for the IntelliJ Platform's settings groups: the configurables that descriptors register as projectConfigurable/applicationConfigurable.
package com.intellij.ide.actions

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project

object ShowSettingsUtilImpl {
  @JvmStatic
  fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> {
    val names = listOfNotNull("com.intellij.projectConfigurable", "com.intellij.applicationConfigurable".takeIf { withIdeSettings })
    return names.map { name ->
      object : ConfigurableGroup {
        override val configurables = ExtensionPointName<Configurable>(name).extensionList.toTypedArray()
      }
    }.toTypedArray()
  }
}
