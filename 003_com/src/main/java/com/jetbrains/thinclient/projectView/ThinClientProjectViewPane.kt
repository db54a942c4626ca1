package com.jetbrains.thinclient.projectView

import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.JTree
import javax.swing.tree.DefaultTreeModel

/** The frontend's project view: a tree of the backend's project view nodes that takes drops. */
class ThinClientProjectViewPane(project: Project) : AbstractProjectViewPane(project) {
  override val id: String = "ThinClientProjectPane"

  val root = ThinClientProjectViewNode(null, null)

  /** Receives drags over [tree]. */
  val dndTarget: ThinClientDnDTarget

  init {
    tree = JTree(DefaultTreeModel(root)).apply { isRootVisible = false }
    dndTarget = ThinClientDnDTarget(this)
  }
}
