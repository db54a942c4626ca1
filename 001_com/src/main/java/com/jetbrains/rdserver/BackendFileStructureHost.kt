package com.jetbrains.rdserver

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private val LOG = logger<BackendFileStructureHost>()

/** Backs the client's file structure tool window: while it is active, it follows the project's selected editor. */
class BackendFileStructureHost(project: Project, coroutineScope: CoroutineScope) {
  /** Whether the client's file structure tool window is active, as the client reports it. */
  val toolWindowActive = MutableStateFlow(false)
  val selectedEditorFlow: Flow<FileEditor?> = FileEditorManagerEx.getInstanceEx(project).selectedEditorFlow
  /** The editor whose structure the client is shown; null while the tool window is inactive. */
  val shownEditor = MutableStateFlow<FileEditor?>(null)

  init {
    coroutineScope.launch { toolWindowActive.collectLatest(BackendFileStructureHostClosure2x1(this@BackendFileStructureHost)) }
  }

  fun toolWindowStateChanged(isActive: Boolean) {
    LOG.debug("File structure tool window active: $isActive")
    if (!isActive) shownEditor.value = null
  }
}

internal class BackendFileStructureHostClosure2x1x1(private val host: BackendFileStructureHost) : suspend (FileEditor?) -> Unit {
  override suspend fun invoke(editor: FileEditor?) {
    host.shownEditor.value = editor
  }
}
