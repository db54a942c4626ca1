package com.jetbrains.rdserver.projectView

import com.jetbrains.rd.ide.model.RdFileId
import kotlinx.coroutines.CoroutineScope

/**
 * Expands the project view down to the given file and returns the binding's result.
 */
internal class BackendProjectViewPaneBindingClosure4x1(
  private val binding: BackendProjectViewPaneBinding,
  private val path: RdFileId
) : suspend (CoroutineScope) -> Int {
  override suspend fun invoke(scope: CoroutineScope): Int {
    return binding.expandByIdSuspending(path)
  }
}
