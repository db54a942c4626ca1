/*
 * Non-group entries of owner.actions are skipped, and each group's children load in their own
 * async coroutine within the caller's scope; the merged list keeps the groups' declared order, not
 * completion order.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Loads the children of every nested action group concurrently and joins them into one list.
 */
internal class CompositeIdWrapperGroupFlatChildren(
  private val owner: CompositeIdWrapperGroup,
  private val session: SuspendingUpdateSessionInternal
) {
  suspend fun CoroutineScope.invokeSuspend(): List<AnAction> {
    // If any child load throws, awaitAll fails as a whole, and with no groups the result is empty.
    return owner.actions.filterIsInstance<ActionGroup>()
      .map { child -> async { CompositeIdWrapperGroupChildAction(session, child).invokeSuspend() } }
      .awaitAll()
      .flatten()
  }
}
