package com.jetbrains.thinclient.projectView.nodes

import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.DefaultMutableTreeNode

/** What the backend tells about a project view node. */
data class ThinClientProjectViewNodeDescriptor(val name: String, val dndTargetType: RdDndTargetType)

/** A project view node with its backend [id]. */
class ThinClientProjectViewNode(val id: Int?, val descriptor: ThinClientProjectViewNodeDescriptor?) : DefaultMutableTreeNode(descriptor?.name)
