package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Signal

/** A drop in the project view that the backend carries out. */
sealed class DndAction {
  abstract val targetId: Int
  abstract val action: RdDndActionType
  abstract val order: RdDndOrderType
}

/** Project view nodes [ids] dropped onto another node. */
data class DndItemsInsideSelf(val ids: List<Int>, override val targetId: Int, override val action: RdDndActionType,
                              override val order: RdDndOrderType) : DndAction()

/** Files of the client's file system, by their remote addresses, dropped onto a node. */
data class DndFileFromClientFsToBackend(val paths: List<String>, override val targetId: Int, override val action: RdDndActionType,
                                        override val order: RdDndOrderType) : DndAction()

class ProjectViewDndModel {
  val runDndAction: Signal<DndAction> = Signal()
}

val Solution.projectViewDndModel: ProjectViewDndModel get() = getOrCreateExtension(ProjectViewDndModel::class) { ProjectViewDndModel() }
