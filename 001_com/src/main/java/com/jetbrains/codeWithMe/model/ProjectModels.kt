package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Signal

data class VirtualFileExtraDataHolder(val id: String, val fileId: RdFileId, val json: String)

/** A client's request to show a file in the project view. */
data class RdProjectViewNavigation(val fileId: RdFileId, val requestFocus: Boolean)

class ProjectViewModel {
  /** Asks the client to bring the project's window to front; the value says whether to steal focus. */
  val focusProjectWindow = Signal<Boolean>()
}

class VirtualFilesExtrasModel {
  val sendExtraData = Signal<VirtualFileExtraDataHolder>()
}

val Solution.projectViewModel: ProjectViewModel get() = getOrCreateExtension(ProjectViewModel::class) { ProjectViewModel() }
val Solution.virtualFilesExtrasModel: VirtualFilesExtrasModel get() = getOrCreateExtension(VirtualFilesExtrasModel::class) { VirtualFilesExtrasModel() }

class ExternalSystemNotificationModel {
  /** Whether the client shows the "reload build" notification of the project. */
  val notificationVisible = com.jetbrains.rd.util.reactive.Property(false)
}

val Solution.externalSystemNotificationModel: ExternalSystemNotificationModel
  get() = getOrCreateExtension(ExternalSystemNotificationModel::class) { ExternalSystemNotificationModel() }

/** A node of a project view pane as a client shows it. */
data class RdProjectViewNode(val parentId: Int?, val index: Int, val text: String, val isLeaf: Boolean)

/** A project view pane mirrored to one client: its nodes by id, the expanded ones, and the client's requests. */
class ProjectViewPaneModel {
  val nodes = com.jetbrains.rd.util.reactive.ViewableMap<Int, RdProjectViewNode>()
  val expanded = com.jetbrains.rd.util.reactive.ViewableMap<Int, Boolean>()
  val selected = com.jetbrains.rd.util.reactive.Property<Int?>(null)
  val expandById = Signal<Int>()
  val expandByPath = com.jetbrains.rd.framework.impl.RdCall<String, Int>()
  val expandByFileId = com.jetbrains.rd.framework.impl.RdCall<RdFileId, Int>()
  val navigate = Signal<RdProjectViewNavigation>()
}

val Solution.projectViewPaneModel: ProjectViewPaneModel get() = getOrCreateExtension(ProjectViewPaneModel::class) { ProjectViewPaneModel() }
