/*
 * Wraps a Runnable as a suspending function of a CoroutineScope.
 */
package com.intellij.ide.license

import kotlinx.coroutines.CoroutineScope

internal class SuspendingRunnable(private val runnable: Runnable) : suspend (CoroutineScope) -> Unit {
  /**
   * Runs directly and never suspends; the scope is unused.
   */
  override suspend fun invoke(scope: CoroutineScope): Unit = runnable.run()
}
