package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal

/**
 * Loads the children of a single action group within the given update session.
 */
internal class CompositeIdWrapperGroupChildAction(
  private val session: SuspendingUpdateSessionInternal,
  private val actionGroup: ActionGroup
) {
  suspend fun invokeSuspend(): List<AnAction> = session.childrenEx(actionGroup)
}
