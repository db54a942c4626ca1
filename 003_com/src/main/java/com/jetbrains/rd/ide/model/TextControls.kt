package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty

/** Breadcrumbs requested for the caret offset; [requestId] tells answers to successive requests apart. */
data class CrumbSession(val offset: Int, val requestId: Int)

data class CrumbActionEvent(val id: Int, val actionCommand: String?, val timestamp: Long, val modifiers: Int)

/** A context action of a breadcrumb, run on the backend. */
class CrumbAction(val name: String) {
  val actionExecute: RdCall<CrumbActionEvent, Unit> = RdCall()
}

/** The model of an editor bound to a backend text control. */
class TextControlModel {
  val crumbsSession: OptProperty<CrumbSession> = OptProperty()
}
