package com.jetbrains.rdserver

import kotlinx.coroutines.flow.collectLatest

internal class BackendFileStructureHostClosure2x1(
  private val host: BackendFileStructureHost
) : suspend (Boolean) -> Unit {
  override suspend fun invoke(isActive: Boolean) {
    host.toolWindowStateChanged(isActive)
    if (!isActive) return

    // Follows the selected editor only while the tool window is active
    host.selectedEditorFlow.collectLatest(BackendFileStructureHostClosure2x1x1(host))
  }
}
