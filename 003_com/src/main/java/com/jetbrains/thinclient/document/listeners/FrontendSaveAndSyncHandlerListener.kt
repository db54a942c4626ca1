package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Forwards the frontend's Save All and Refresh to the backend. */
class FrontendSaveAndSyncHandlerListener(private val coroutineScope: CoroutineScope) : SaveAndSyncHandler.Listener {
  override fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
    coroutineScope.launch { FrontendSaveAndSyncHandlerListenerBeforeSave2(task, forceExecuteImmediately).invokeSuspend() }
  }

  override fun beforeRefresh() {
    coroutineScope.launch { FrontendSaveAndSyncHandlerListenerBeforeRefresh2().invokeSuspend() }
  }
}
