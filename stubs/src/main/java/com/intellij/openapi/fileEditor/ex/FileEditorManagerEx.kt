// Stand-in for the platform's file editor manager of a project: opens files with the accepting providers' editors and keeps them until closed.
package com.intellij.openapi.fileEditor.ex

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.WeakHashMap

open class FileEditorManagerEx(val project: Project) {
  private val composites = LinkedHashMap<VirtualFile, EditorComposite>()

  /** The editor selected last: opening a file selects its first editor. */
  val selectedEditorFlow = kotlinx.coroutines.flow.MutableStateFlow<com.intellij.openapi.fileEditor.FileEditor?>(null)

  val openFiles: List<VirtualFile> get() = synchronized(composites) { composites.keys.toList() }

  fun isFileOpen(file: VirtualFile): Boolean = synchronized(composites) { file in composites }

  fun openFile(file: VirtualFile, options: FileEditorOpenOptions): FileEditorComposite = synchronized(composites) {
    composites.getOrPut(file) {
      val editors = FileEditorProvider.EP_FILE_EDITOR_PROVIDER.extensionList.filter { it.accept(project, file) }.map { it.createEditor(project, file) }
      EditorComposite(file, editors)
    }.also { selectedEditorFlow.value = it.allEditors.firstOrNull() }
  }

  fun closeFile(file: VirtualFile) {
    synchronized(composites) { composites.remove(file) }
  }

  companion object {
    private val instances = WeakHashMap<Project, FileEditorManagerEx>()

    @JvmStatic
    fun getInstanceEx(project: Project): FileEditorManagerEx = synchronized(instances) { instances.getOrPut(project) { FileEditorManagerEx(project) } }
  }
}
