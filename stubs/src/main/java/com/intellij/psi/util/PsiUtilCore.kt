// Stand-in for the platform's PSI utilities: the PSI item of a file or directory.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem

object PsiUtilCore {
  @JvmStatic
  fun findFileSystemItem(project: Project?, file: VirtualFile): PsiFileSystemItem? =
    project?.let { if (file.isDirectory) PsiDirectory(it, file) else PsiFile(it, file) }
}
