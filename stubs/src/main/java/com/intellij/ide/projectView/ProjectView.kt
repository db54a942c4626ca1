// Stand-in for the platform's project view: one pane whose tree shows the project's directory, one node (a PSI item node) per file.
package com.intellij.ide.projectView

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.util.PsiUtilCore
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

class AbstractProjectViewPane(private val project: Project, root: VirtualFile) {
  val tree: JTree = JTree(DefaultTreeModel(node(File(root.path))))

  private fun node(file: File): DefaultMutableTreeNode =
    DefaultMutableTreeNode(PsiFileSystemItemNode(project, PsiUtilCore.findFileSystemItem(project, VirtualFile(file.path))!!), file.isDirectory).also { node ->
    file.listFiles()?.sortedBy { it.name }?.forEach { node.add(node(it)) }
  }
}

class ProjectView private constructor(project: Project) {
  val currentProjectViewPane = AbstractProjectViewPane(project, VirtualFile(project.basePath ?: "."))

  companion object {
    private val instances = ConcurrentHashMap<Project, ProjectView>()

    @JvmStatic
    fun getInstance(project: Project): ProjectView = instances.computeIfAbsent(project) { ProjectView(it) }
  }
}
