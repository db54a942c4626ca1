/*
 * Publishes action data for a backend project-view selection: it resolves the selected nodes from
 * the client session, then fills the data sink with providers and values derived from those nodes.
 * Nodes are turned into PSI file-system items through psiItems, and those items feed the IDE view,
 * the file arrays, the paste target, the module lookup and the choice of delete provider. Copy,
 * cut, paste and delete providers are set only when the session's client has file write access.
 * Lazy keys call psiItems again each time they are computed; the result is not cached.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView

import javax.swing.JPanel

@Suppress("UnstableApiUsage")
class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
    val projectViewSelection: BackendProjectViewSelection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return
    // ifEmpty turns an empty selection into null, so every key below reports no data instead of an
    // empty array.
    val nodes = projectViewSelection.getNodes(session).filterIsInstance<ProjectViewNode<*>>().ifEmpty { null }
    val project = session.project

    val clientPanel = JPanel()
    // The clipboard providers come from this delegator, built over the nodes, this provider, the
    // project and a new panel.
    val delegator = BackendProjectViewDataProviderDataSnapshotDelegatorClosure(nodes, this, project, clientPanel)
    sink[LangDataKeys.IDE_VIEW] = BackendIdeView { psiItems(nodes) }

    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { delegator.copyProvider }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { delegator.cutProvider }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { delegator.pasteProvider }
    // The getter is a lambda, so deleteProvider is only built when write access is granted.
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(session) { deleteProvider(session, nodes) }

    // This is null when more than one node is selected, while SELECTED_ITEMS still carries all of
    // them.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes?.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes?.toTypedArray()

    @Suppress("UNCHECKED_CAST")
    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) { nodes?.toTypedArray() as Array<Navigatable>? }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) { psiItems(nodes)?.map { it.virtualFile }?.toTypedArray() }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) { psiItems(nodes)?.firstOrNull()?.virtualFile }
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      nodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      nodes?.firstNotNullOfOrNull { it.value as? PsiElement }
    }
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      // The first selected directory wins; if there is none, the directory of the first selected
      // file that has one is used.
      psiItems(nodes)?.filterIsInstance<PsiDirectory>()?.firstOrNull()
      ?: psiItems(nodes)?.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
    }
    sink.lazy(PlatformCoreDataKeys.MODULE) {
      // Items with no module are skipped, and a value is given only if one distinct module
      // remains; files in modules A, A and B give null.
      psiItems(nodes)?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull()
    }

    sink.lazyNull(LangDataKeys.MODULE_CONTEXT)
    sink.lazy(LangDataKeys.MODULE_CONTEXT) { nodes?.singleOrNull()?.let { moduleContext(session.project, it.value) } }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      // Nodes with a null value are dropped, and a null selection passes an empty array.
      moduleContexts(session.project,
                     nodes?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()).toTypedArray()
    }
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      nodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
    }
  }

  /**
   * When the client lacks file write access, this returns null without calling the getter, so the
   * key gets no provider.
   */
  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T): T? {
    val permissionManager = ClientPermissionManager.getInstance(session)
    if (!permissionManager.hasFileWriteAccess()) {
      return null
    }
    return getter()
  }

  /**
   * Only directories are checked; each one that is the content root of an unloaded module adds
   * that module's description.
   */
  private fun getUnloadedModules(project: Project, psiItems: List<PsiFileSystemItem>): List<UnloadedModuleDescription> {
    val directories = psiItems.filterIsInstance<PsiDirectory>()
    return directories.mapNotNull { directory ->
      ProjectRootsUtil.findUnloadedModuleByContentRoot(directory.virtualFile, project)
        ?.let { ModuleManager.getInstance(project).getUnloadedModuleDescription(it) }
    }
  }

  /**
   * A node's own value wins if it is a file-system item. Any other PSI element returns its
   * containing file at once, even when that is null. The node's virtual file is used only when the
   * value is not a PSI element.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    return node.value as? PsiFileSystemItem
           ?: (node.value as? PsiElement)?.let { return it.containingFile }
           ?: (node as? ProjectViewNode<*>)?.virtualFile?.let { PsiUtilCore.findFileSystemItem((node as ProjectViewNode<*>).project, it) }
  }

  /**
   * This returns null both for a null selection and when no node resolves to an item, so callers
   * can chain with ?.
   */
  private fun psiItems(nodes: List<ProjectViewNode<*>>?): List<PsiFileSystemItem>? {
    if (nodes == null) {
      return null
    }
    return nodes.mapNotNull {
      findPsiFileSystemItem(it)
    }.ifEmpty { null }
  }

  /**
   * A selection that maps to module contexts, or that holds content roots of unloaded modules,
   * gets ModuleDeleteProvider. Other selections get the backend element provider.
   */
  private fun deleteProvider(session: ClientProjectSession, nodes: List<ProjectViewNode<*>>?): DeleteProvider {
    // A null selection becomes an empty list here, which always gives an empty unloaded-module
    // list.
    val psiItems = psiItems(nodes) ?: emptyList()
    val isModuleContextArray = moduleContexts(session.project, psiItems.toTypedArray())
    val unloadedModules = getUnloadedModules(session.project, psiItems)

    if (!isModuleContextArray.isEmpty()) {
      return ModuleDeleteProvider.getInstance()
    }

    if (!unloadedModules.isEmpty()) {
      return ModuleDeleteProvider.getInstance()
    }

    return BackendProjectViewDeleteElementProvider
  }
}
