// Stand-in for the IntelliJ Platform's drag and drop: a drop target told of each drag event over its component.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable

enum class DnDAction { MOVE, COPY, LINK }

/** A drag over a component: what is dragged, where, and how; the target says whether it can be dropped. */
class DnDEvent(val attachedObject: Any, val point: Point, val action: DnDAction) {
  var isDropPossible: Boolean = false
}

interface DnDTarget {
  /** Updates the event's drop possibility; true when the target handled the update itself. */
  fun update(event: DnDEvent): Boolean
  fun drop(event: DnDEvent)
}

interface DnDNativeTarget : DnDTarget {
  /** Files or data dragged in from outside the IDE. */
  interface EventInfo {
    val transferable: Transferable
  }
}
