// Stand-in for the platform's modules: named parts of a project with content roots; unloaded ones are known by description only.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Module(val name: String, val contentRoot: VirtualFile) {
  val moduleFilePath: String get() = Path.of(contentRoot.path, "$name.iml").toString()
  override fun toString(): String = "Module($name)"
}

data class UnloadedModuleDescription(val name: String, val contentRoots: List<VirtualFile>)

class ModuleManager private constructor() {
  private val loaded = CopyOnWriteArrayList<Module>()
  private val unloaded = CopyOnWriteArrayList<UnloadedModuleDescription>()

  val modules: Array<Module> get() = loaded.toTypedArray()
  val unloadedModuleDescriptions: List<UnloadedModuleDescription> get() = unloaded.toList()

  fun addModule(module: Module) = loaded.add(module)

  fun removeModule(module: Module) = loaded.remove(module)

  fun addUnloadedModule(description: UnloadedModuleDescription) = unloaded.add(description)

  fun getUnloadedModuleDescription(name: String): UnloadedModuleDescription? = unloaded.firstOrNull { it.name == name }

  companion object {
    private val instances = ConcurrentHashMap<Project, ModuleManager>()

    @JvmStatic
    fun getInstance(project: Project): ModuleManager = instances.computeIfAbsent(project) { ModuleManager() }
  }
}

object ModuleUtilCore {
  /** The module whose content root holds the element's file (the innermost one). */
  @JvmStatic
  fun findModuleForPsiElement(element: PsiElement): Module? {
    val file = (element as? PsiFileSystemItem)?.virtualFile ?: element.containingFile?.virtualFile ?: return null
    return ModuleManager.getInstance(element.project).modules.filter { Path.of(file.path).startsWith(Path.of(it.contentRoot.path)) }
      .maxByOrNull { it.contentRoot.path.length }
  }
}
