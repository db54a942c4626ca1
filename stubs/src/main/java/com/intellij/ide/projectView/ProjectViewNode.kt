// Stand-in for the platform's project view nodes: a node of a file or directory (its PSI item).
package com.intellij.ide.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem

abstract class ProjectViewNode<T : Any>(project: Project?, value: T) : AbstractTreeNode<T>(project, value) {
  abstract val virtualFile: VirtualFile?
}

class PsiFileSystemItemNode(project: Project, value: PsiFileSystemItem) : ProjectViewNode<PsiFileSystemItem>(project, value) {
  override val virtualFile: VirtualFile get() = value.virtualFile
  override fun toString(): String = value.name
}
