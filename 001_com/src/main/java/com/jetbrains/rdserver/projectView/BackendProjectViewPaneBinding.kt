package com.jetbrains.rdserver.projectView

import com.intellij.ide.projectView.ProjectView
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionListener
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.codeWithMe.model.RdProjectViewNode
import com.jetbrains.codeWithMe.model.projectViewPaneModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.platform.toVirtualFile
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JTree
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

/** Mirrors a project view pane's tree to one client's [model] and serves the client's expand and navigate requests. */
class BackendProjectViewPaneBinding(private val tree: JTree, private val model: ProjectViewPaneModel, lifetime: Lifetime, private val scope: CoroutineScope) {
  /** A child of a changed node: its index under the node and the child node. */
  data class ChildInfo(val index: Int, val node: Any?)

  private val ids = ConcurrentHashMap<Any, Int>()
  private val nodes = ConcurrentHashMap<Int, Any>()
  private val lastId = AtomicInteger()
  private val tasks = Channel<suspend () -> Unit>(Channel.UNLIMITED)
  private val treeListener = object : TreeModelListener {
    override fun treeNodesChanged(e: TreeModelEvent) { tasks.trySend(TreeNodesChangedTask(this@BackendProjectViewPaneBinding, e.treePath.lastPathComponent, isLeaf(e), children(e))::invoke) }
    override fun treeNodesInserted(e: TreeModelEvent) { tasks.trySend(TreeNodesInsertedTask(this@BackendProjectViewPaneBinding, e.treePath.lastPathComponent, isLeaf(e), children(e))::invoke) }
    override fun treeNodesRemoved(e: TreeModelEvent) { tasks.trySend(TreeNodesRemovedTask(this@BackendProjectViewPaneBinding, e.treePath.lastPathComponent, isLeaf(e), children(e))::invoke) }
    override fun treeStructureChanged(e: TreeModelEvent) { tasks.trySend(TreeStructureChangedTask(this@BackendProjectViewPaneBinding, tree.model.root)::invoke) }
  }

  init {
    scope.launch { for (task in tasks) task() }
    tasks.trySend { WaitTreeModelReadyTask()(scope) }
    tasks.trySend(TreeStructureChangedTask(this, tree.model.root)::invoke)
    tree.model.addTreeModelListener(treeListener)
    lifetime.onTermination {
      tree.model.removeTreeModelListener(treeListener)
      tasks.close()
    }
    model.expandById.advise(lifetime) { id -> scope.launch(block = BackendProjectViewPaneBindingClosure2x1(this, id)) }
    model.expandByPath.setSuspend { _, path -> coroutineScope(BackendProjectViewPaneBindingClosure3x1(this, path)) }
    model.expandByFileId.setSuspend { _, fileId -> coroutineScope(BackendProjectViewPaneBindingClosure4x1(this, fileId)) }
    model.navigate.advise(lifetime) { request -> scope.launch(block = BackendProjectViewPaneBindingClosure5x1(this, request)) }
  }

  private fun isLeaf(e: TreeModelEvent): Boolean = tree.model.isLeaf(e.treePath.lastPathComponent)

  private fun children(e: TreeModelEvent): List<ChildInfo> = (e.childIndices ?: IntArray(0)).mapIndexed { i, index -> ChildInfo(index, e.children?.getOrNull(i)) }

  private fun idOf(node: Any): Int = ids.computeIfAbsent(node) { lastId.incrementAndGet().also { id -> nodes[id] = node } }

  private fun put(node: Any, parent: Any?, index: Int) {
    model.nodes[idOf(node)] = RdProjectViewNode(parent?.let { idOf(it) }, index, text(node), tree.model.isLeaf(node))
  }

  private fun valueOf(node: Any): Any = (node as? DefaultMutableTreeNode)?.userObject ?: node

  private fun text(node: Any): String = when (val value = valueOf(node)) {
    is VirtualFile -> value.name
    else -> value.toString()
  }

  private fun fileOf(node: Any): VirtualFile? = when (val value = valueOf(node)) {
    is VirtualFile -> value
    is ProjectViewNode<*> -> value.virtualFile
    else -> null
  }

  /** The project view node the client knows under [id]. */
  fun treeNodeOf(id: Int): AbstractTreeNode<*>? = nodes[id]?.let { valueOf(it) as? AbstractTreeNode<*> }

  private fun forget(node: Any) {
    for (i in 0 until tree.model.getChildCount(node)) forget(tree.model.getChild(node, i))
    ids.remove(node)?.let { id -> nodes.remove(id); model.nodes.remove(id); model.expanded.remove(id) }
  }

  /** Sends the whole tree under [root] to the client, replacing what it had. */
  suspend fun startSyncingSuspending(root: Any) {
    ids.keys.toList().forEach { forget(it) }
    fun sync(node: Any, parent: Any?, index: Int) {
      put(node, parent, index)
      for (i in 0 until tree.model.getChildCount(node)) sync(tree.model.getChild(node, i), node, i)
    }
    sync(root, null, 0)
  }

  suspend fun treeNodesChangedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    if (children.isEmpty()) node?.let { put(it, parentOf(it), indexOf(it)) }
    else children.forEach { child -> child.node?.let { put(it, node, child.index) } }
  }

  suspend fun treeNodesInsertedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    node?.let { model.nodes[idOf(it)] = model.nodes[idOf(it)]!!.copy(isLeaf = isLeaf) }
    children.forEach { child -> child.node?.let { put(it, node, child.index) } }
  }

  suspend fun treeNodesRemovedBackground(node: Any?, isLeaf: Boolean, children: List<ChildInfo>) {
    children.forEach { child -> child.node?.let { forget(it) } }
    node?.let { parent -> ids[parent]?.let { model.nodes[it] = model.nodes[it]!!.copy(isLeaf = isLeaf) } }
  }

  private fun parentOf(node: Any): Any? = (node as? DefaultMutableTreeNode)?.parent
  private fun indexOf(node: Any): Int = parentOf(node)?.let { tree.model.getIndexOfChild(it, node) } ?: 0

  private suspend fun expand(path: TreePath?): Int {
    path ?: return -1
    withContext(Dispatchers.EDT) { tree.expandPath(path) }
    path.path.forEach { model.expanded[idOf(it)] = true }
    return idOf(path.lastPathComponent)
  }

  suspend fun expandByIdSuspending(id: Int) {
    expand(nodes[id]?.let { pathTo(it) })
  }

  /** Expands the nodes down to the file with [fileId]; returns the file's node id, or -1. */
  suspend fun expandByIdSuspending(fileId: RdFileId): Int = expand(fileId.toVirtualFile()?.let { pathToFile(it) })

  /** Expands the nodes named by the "/"-separated [path] under the root; returns the last node's id, or -1. */
  suspend fun expandByPathSuspending(path: String): Int {
    var node = tree.model.root
    for (name in path.split('/').filter { it.isNotEmpty() }) {
      node = (0 until tree.model.getChildCount(node)).map { tree.model.getChild(node, it) }.firstOrNull { text(it) == name } ?: return -1
    }
    return expand(pathTo(node))
  }

  suspend fun navigateSuspending(navigation: RdProjectViewNavigation) {
    val path = navigation.fileId.toVirtualFile()?.let { pathToFile(it) } ?: return
    val id = expand(path)
    withContext(Dispatchers.EDT) {
      tree.selectionPath = path
      if (navigation.requestFocus) tree.requestFocusInWindow()
    }
    model.selected.set(id)
  }

  private fun pathTo(node: Any): TreePath = (node as? DefaultMutableTreeNode)?.let { TreePath(it.path) } ?: TreePath(node)

  private fun pathToFile(file: VirtualFile): TreePath? =
    (tree.model.root as? DefaultMutableTreeNode)?.depthFirstEnumeration()?.asSequence()
      ?.firstOrNull { fileOf(it) == file }?.let { pathTo(it) }

  /** Binds the project view to each remote client's project session as it opens. */
  class Subscriber(private val coroutineScope: CoroutineScope) : ClientSessionListener {
    override fun projectSessionOpened(session: ClientProjectSession) {
      if (session.isLocal) return
      val lifetime = session.appSession.protocol.lifetime
      instances[session] = BackendProjectViewPaneBinding(ProjectView.getInstance(session.project).currentProjectViewPane.tree,
                                                         session.protocolModel.projectViewPaneModel, lifetime, coroutineScope)
      lifetime.onTermination { instances.remove(session) }
    }
  }

  companion object {
    private val instances = ConcurrentHashMap<ClientProjectSession, BackendProjectViewPaneBinding>()

    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendProjectViewPaneBinding? = instances[session]
  }
}
