/*
 * Wraps one backend crumb action as a Swing action labelled with the given name, so that invoking
 * it from a breadcrumb's context menu starts the backend call.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.lifetime
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

/**
 * Forwards a crumb context action invocation to the backend.
 */
class ThinClientBreadcrumbsCollectorRdCrumbGetContextActionsClosure1x1 internal constructor(
  private val action: CrumbAction,
  private val crumb: ThinClientBreadcrumbsCollector.RdCrumb,
  actionName: String,
) : AbstractAction(actionName) {
  override fun actionPerformed(e: ActionEvent?) {
    // Without an event there are no id, command or modifiers to send, so nothing starts.
    if (e == null) return
    // The backend call runs under the crumb's project lifetime.
    action.actionExecute.start(
      crumb.project.lifetime,
      CrumbActionEvent(e.id, e.actionCommand, 0L, e.modifiers)
    )
  }
}
