/*
 * Turns drops onto thin-client project view nodes into actions run on the backend. getSource
 * accepts two kinds of drag: an item drag from inside the pane, or a native drop that carries a
 * Java file list. isApplicableFor and getTargetOrderType then decide whether the drop is allowed
 * and how it is placed. execute uses the target node's id to build either an item-move action or a
 * file-upload action, and schedules it through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

/**
 * A DnD target for the project view
 */
class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) :
  DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {
  override fun getSource(aEvent: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(aEvent)

  /**
   * Returns null when the path's last component is not a ThinClientProjectViewNode.
   */
  override fun getTarget(tp: TreePath): ThinClientProjectViewNode? {
    val node = tp.lastPathComponent as? ThinClientProjectViewNode
    return node
  }

  override fun isApplicableFor(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    order: RdDndOrderType,
    action: RdDndActionType,
  ): Boolean {
    // Cannot move single node inside itself
    if ((source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull() == target.id) return false
    // Drags of several ids, and local-file drops, are accepted here even when the target is one of
    // the dragged nodes.
    return true
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // Nodes without a descriptor fall back to Default ordering.
    return target.descriptor?.dndTargetType ?: return RdDndTargetType.Default
  }

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    order: RdDndOrderType,
    action: RdDndActionType,
  ) {
    // Without an id the target cannot be addressed on the backend, so the drop is ignored.
    val targetId = target.id ?: return
    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        val dndAction = DndItemsInsideSelf(source.ids, targetId, action, order)
        dndAction.scheduleRunDndActionOnBackend(pane)
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        val transferable = source.filesTransferable
        // A missing flavor, an unsupported flavor or an unreadable payload all give null, and
        // nothing is sent.
        val files = try {
          transferable.takeIf { it.isDataFlavorSupported(DataFlavor.javaFileListFlavor) }
            ?.getTransferData(DataFlavor.javaFileListFlavor) as? List<*>
        }
        catch (e: UnsupportedFlavorException) {
          null
        }
        catch (e: IOException) {
          null
        }
        if (files == null) return

        // An empty file list ends the drop without any backend call.
        val absolutePaths =
          files.map { toRemoteFileAddress((it as File).absolutePath) }
            .takeIf { it.isNotEmpty() } ?: return

        val dndAction = DndFileFromClientFsToBackend(absolutePaths, targetId, action, order)
        dndAction.scheduleRunDndActionOnBackend(pane)
      }
    }
  }

  private fun extractSupportedSourceOrNull(aEvent: Any): ThinClientDndAttachedObject? =
    when {
      aEvent is ThinClientDndAttachedObject -> aEvent
      aEvent is DnDNativeTarget.EventInfo && isFileFromLocalFileSystem(aEvent) -> {
        ThinClientDndAttachedObject.LocalFiles(aEvent.transferable)
      }
      else -> null
    }

  /**
   * Only the file-list flavor is checked, so native drops of plain text or other data give no
   * source.
   */
  private fun isFileFromLocalFileSystem(eventInfo: DnDNativeTarget.EventInfo): Boolean {
    return eventInfo.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
  }
}
