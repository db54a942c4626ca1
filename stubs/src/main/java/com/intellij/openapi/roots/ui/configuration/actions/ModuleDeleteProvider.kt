// Stand-in for the platform's module delete provider: removes the selected modules from the project (their files stay).
package com.intellij.openapi.roots.ui.configuration.actions

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext

class ModuleDeleteProvider private constructor() : DeleteProvider {
  override fun canDeleteElement(dataContext: DataContext): Boolean = dataContext.getData("context.Module.Array") != null

  override fun deleteElement(dataContext: DataContext) {
    val modules = dataContext.getData("context.Module.Array") as? Array<*> ?: return
    val project = (modules.firstOrNull() as? com.intellij.openapi.module.Module)?.let { dataContext.getData("project") as? com.intellij.openapi.project.Project } ?: return
    modules.filterIsInstance<com.intellij.openapi.module.Module>().forEach { com.intellij.openapi.module.ModuleManager.getInstance(project).removeModule(it) }
  }

  companion object {
    private val instance = ModuleDeleteProvider()

    @JvmStatic
    fun getInstance(): ModuleDeleteProvider = instance
  }
}
