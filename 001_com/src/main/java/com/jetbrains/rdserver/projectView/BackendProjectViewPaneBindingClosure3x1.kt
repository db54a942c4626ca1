package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

/**
 * Expands the project view down to the given path and returns the binding's result.
 */
internal class BackendProjectViewPaneBindingClosure3x1(
  private val binding: BackendProjectViewPaneBinding,
  private val path: String
) : suspend (CoroutineScope) -> Int {
  override suspend fun invoke(scope: CoroutineScope): Int {
    return binding.expandByPathSuspending(path)
  }
}
