// Stand-in for the platform's PSI: elements, and files and directories of the local file system as PSI items.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

interface PsiElement {
  val project: Project
  val containingFile: PsiFile?
}

/** A file or directory as the language layer sees it. */
abstract class PsiFileSystemItem(override val project: Project, val virtualFile: VirtualFile) : PsiElement {
  val name: String get() = virtualFile.name
  override fun equals(other: Any?): Boolean = other is PsiFileSystemItem && other.javaClass == javaClass && other.project == project && other.virtualFile == virtualFile
  override fun hashCode(): Int = virtualFile.hashCode()
  override fun toString(): String = "${javaClass.simpleName}:${virtualFile.path}"
}

open class PsiFile(project: Project, virtualFile: VirtualFile) : PsiFileSystemItem(project, virtualFile) {
  override val containingFile: PsiFile get() = this
  val containingDirectory: PsiDirectory? get() = Path.of(virtualFile.path).parent?.let { PsiDirectory(project, VirtualFile(it.toString())) }
}

class PsiDirectory(project: Project, virtualFile: VirtualFile) : PsiFileSystemItem(project, virtualFile) {
  override val containingFile: PsiFile? get() = null
}
