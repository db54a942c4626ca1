/*
 * A suspend function object that, run in a coroutine scope, sends its captured visibility flag to
 * the host.
 */
package com.jetbrains.rdserver.externalSystem

import kotlinx.coroutines.CoroutineScope

// Forwards a notification visibility change to the host.
internal class BackendExternalSystemNotificationAwareHostListenerOnNotificationChangedClosure1x1(private val host: BackendExternalSystemNotificationAwareHost, private val isVisible: Boolean) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    // Sends the flag fixed at construction, so each invocation repeats that same value.
    host.sendChange(isVisible)
  }
}
