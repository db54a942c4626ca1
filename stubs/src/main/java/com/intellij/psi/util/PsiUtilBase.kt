// Stand-in for the platform's PSI utilities: the PSI of the file an editor shows (the editor names its file under EDITOR_FILE).
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile

object PsiUtilBase {
  @JvmField
  val EDITOR_FILE: Key<VirtualFile> = Key.create("editor.file")

  @JvmStatic
  fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? = editor.getUserData(EDITOR_FILE)?.let { PsiFile(project, it) }
}
