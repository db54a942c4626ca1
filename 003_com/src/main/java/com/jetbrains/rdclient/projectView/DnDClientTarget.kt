package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

/** Drop target of a frontend tree whose drops the backend carries out: finds source, target node and order of a drag. */
abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDTarget {
  abstract fun getSource(aEvent: Any): S?
  abstract fun getTarget(tp: TreePath): T?
  abstract fun isApplicableFor(source: S, target: T, order: RdDndOrderType, action: RdDndActionType): Boolean
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun execute(source: S, target: T, order: RdDndOrderType, action: RdDndActionType)

  /** The drop this event would make, or null when it cannot be dropped here. */
  private fun dropOf(event: DnDEvent): (() -> Unit)? {
    val source = getSource(event.attachedObject) ?: return null
    val tree = pane.tree ?: return null
    val path = tree.getClosestPathForLocation(event.point.x, event.point.y) ?: return null
    val target = getTarget(path) ?: return null
    val bounds = tree.getPathBounds(path)
    val order = when {
      getTargetOrderType(target) == RdDndTargetType.Default || bounds == null -> RdDndOrderType.Inside
      event.point.y < bounds.y + bounds.height / 4 -> RdDndOrderType.Before
      event.point.y > bounds.y + bounds.height * 3 / 4 -> RdDndOrderType.After
      else -> RdDndOrderType.Inside
    }
    val action = if (event.action == DnDAction.COPY) RdDndActionType.Copy else RdDndActionType.Move
    if (!isApplicableFor(source, target, order, action)) return null
    return { execute(source, target, order, action) }
  }

  override fun update(event: DnDEvent): Boolean {
    event.isDropPossible = dropOf(event) != null
    return false
  }

  override fun drop(event: DnDEvent) {
    dropOf(event)?.invoke()
  }
}
