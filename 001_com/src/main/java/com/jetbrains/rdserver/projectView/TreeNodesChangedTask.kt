/*
 * Stores one nodes-changed notification and, when invoked, hands it to the binding's background
 * handler.
 */
package com.jetbrains.rdserver.projectView

internal class TreeNodesChangedTask(
    private val binding: BackendProjectViewPaneBinding,
    private val node: Any?,
    private val isLeaf: Boolean,
    private val children: List<BackendProjectViewPaneBinding.ChildInfo>,
) {
    /**
     * The node, leaf flag and child list are passed through unchanged.
     */
    suspend operator fun invoke() {
        binding.treeNodesChangedBackground(node, isLeaf, children)
    }
}
