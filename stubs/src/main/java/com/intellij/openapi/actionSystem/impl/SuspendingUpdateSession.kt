// Stand-in for the IntelliJ Platform's suspending action update sessions: presentations and children computed during one update.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  suspend fun presentation(action: AnAction): Presentation
}

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  suspend fun childrenEx(group: ActionGroup): List<AnAction>

  /** Visits the session's cached values: (action, cache kind, value). */
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)
}
