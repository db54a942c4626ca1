/*
 * Stores one nodes-inserted notification (parent node, leaf flag and child infos) and forwards it
 * to the binding when invoked.
 */
package com.jetbrains.rdserver.projectView

internal class TreeNodesInsertedTask(
    private val binding: BackendProjectViewPaneBinding,
    private val node: Any?,
    private val isLeaf: Boolean,
    private val children: List<BackendProjectViewPaneBinding.ChildInfo>,
) {
    suspend operator fun invoke() {
        binding.treeNodesInsertedBackground(node, isLeaf, children)
    }
}
