package com.jetbrains.rdserver.actions.timestamps

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding

/** The project view nodes a client has selected, by the ids its project view binding gave them. */
data class BackendProjectViewSelection(val nodeIds: List<Int>) {
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> {
    val binding = BackendProjectViewPaneBinding.getInstance(session) ?: return emptyList()
    return nodeIds.mapNotNull { binding.treeNodeOf(it) }
  }
}
