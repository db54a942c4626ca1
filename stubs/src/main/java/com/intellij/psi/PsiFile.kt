// Stand-in for the platform's PSI file: a project's file as the language layer sees it.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

open class PsiFile(val project: Project, val virtualFile: VirtualFile) {
  override fun equals(other: Any?): Boolean = other is PsiFile && other.project == project && other.virtualFile == virtualFile
  override fun hashCode(): Int = virtualFile.hashCode()
}
