/*
 * Wraps a Runnable as a suspending function that runs it after a delay given in milliseconds.
 */
package com.intellij.ide.license

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class DelayedRunnable(private val delay: Long, private val runnable: Runnable) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Suspends without blocking; cancellation here skips the runnable, and a non-positive delay
    // returns at once.
    delay(delay.toDuration(DurationUnit.MILLISECONDS))
    runnable.run()
  }
}
