package com.jetbrains.thinclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.idea.Main
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.DndAction
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.codeWithMe.model.projectViewDndModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNodeDescriptor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.io.File
import java.nio.file.Files
import javax.swing.tree.DefaultTreeModel

/** Drops in the frontend's project view are carried out by the backend. */
class ProjectViewDnDTest {
  @Test
  fun `nodes and local files dropped on a node go to the backend, a node not into itself`() {
    Main.startApplication()
    val project = Main.openProject(Files.createTempDirectory("dnd"))!!
    val pane = project.service<ThinClientProjectViewPane>()
    pane.root.add(ThinClientProjectViewNode(5, ThinClientProjectViewNodeDescriptor("src", RdDndTargetType.Default)))
    (pane.tree!!.model as DefaultTreeModel).reload()
    val received = mutableListOf<DndAction>()
    project.frontendProjectSession.protocolModel.projectViewDndModel.runDndAction.advise(Lifetime.Eternal) { received += it }
    val file = File.createTempFile("dropped", ".txt")
    val files = object : DnDNativeTarget.EventInfo {
      override val transferable = object : Transferable {
        override fun getTransferDataFlavors() = arrayOf(DataFlavor.javaFileListFlavor)
        override fun isDataFlavorSupported(flavor: DataFlavor) = flavor == DataFlavor.javaFileListFlavor
        override fun getTransferData(flavor: DataFlavor): Any = listOf(file)
      }
    }

    val self = DnDEvent(ThinClientDndAttachedObject.ProjectViewItems(listOf(5)), Point(1, 1), DnDAction.MOVE)
    pane.dndTarget.update(self)
    pane.dndTarget.drop(DnDEvent(ThinClientDndAttachedObject.ProjectViewItems(listOf(3, 4)), Point(1, 1), DnDAction.MOVE))
    pane.dndTarget.drop(DnDEvent(files, Point(1, 1), DnDAction.COPY))

    assertFalse(self.isDropPossible)
    assertEquals(listOf(DndItemsInsideSelf(listOf(3, 4), 5, RdDndActionType.Move, RdDndOrderType.Inside),
                        DndFileFromClientFsToBackend(listOf(file.toURI().toString()), 5, RdDndActionType.Copy, RdDndOrderType.Inside)),
                 received)
  }
}
