// Stand-in for the platform's file editors: an editor of a file, the composite of a file's editors, and the providers that create them.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface FileEditor {
  val file: VirtualFile
}

interface FileEditorComposite {
  val allEditors: List<FileEditor>
}

interface FileEditorProvider {
  val editorTypeId: String
  fun accept(project: Project, file: VirtualFile): Boolean
  fun createEditor(project: Project, file: VirtualFile): FileEditor

  companion object {
    @JvmField
    val EP_FILE_EDITOR_PROVIDER: ExtensionPointName<FileEditorProvider> = ExtensionPointName("com.intellij.fileEditorProvider")
  }
}
