/*
 * Wraps a Deferred as a suspending function taking a CoroutineScope.
 */
package com.intellij.ide.license

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class DeferredAwaiter(private val deferred: Deferred<*>) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(scope: CoroutineScope): Any? {
    // The scope is unused; await rethrows any failure of the Deferred.
    return deferred.await()
  }
}
