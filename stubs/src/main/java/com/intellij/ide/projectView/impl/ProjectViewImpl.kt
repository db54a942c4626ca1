// Stand-in for the platform project view's module helpers: module groups, modules whose content root a node is, unloaded modules by content root.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory

data class ModuleGroup(val groupPath: List<String>) {
  companion object {
    @JvmField
    val ARRAY_DATA_KEY: DataKey<Array<ModuleGroup>> = DataKey.create("moduleGroup.array.key")
  }
}

object ProjectRootsUtil {
  /** The name of the unloaded module [file] is a content root of. */
  @JvmStatic
  fun findUnloadedModuleByContentRoot(file: VirtualFile, project: Project): String? =
    ModuleManager.getInstance(project).unloadedModuleDescriptions.firstOrNull { file in it.contentRoots }?.name
}

/** The module [value] stands for: a directory that is a module's content root. */
fun moduleContext(project: Project, value: Any?): Module? {
  val directory = value as? PsiDirectory ?: return null
  return ModuleManager.getInstance(project).modules.firstOrNull { it.contentRoot == directory.virtualFile }
}

fun moduleContexts(project: Project, values: Array<out Any>): List<Module> = values.mapNotNull { moduleContext(project, it) }
