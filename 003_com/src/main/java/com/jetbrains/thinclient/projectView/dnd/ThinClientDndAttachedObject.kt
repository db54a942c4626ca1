package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.DndAction
import com.jetbrains.codeWithMe.model.projectViewDndModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import java.awt.datatransfer.Transferable

/** What is dragged over the project view: its own nodes, or files of the local file system. */
sealed class ThinClientDndAttachedObject {
  class ProjectViewItems(val ids: List<Int>) : ThinClientDndAttachedObject()
  class LocalFiles(val filesTransferable: Transferable) : ThinClientDndAttachedObject()
}

/** Hands the drop to the backend of the pane's project. */
fun DndAction.scheduleRunDndActionOnBackend(pane: ThinClientProjectViewPane) {
  pane.project.frontendProjectSession.protocolModel.projectViewDndModel.runDndAction.fire(this)
}
