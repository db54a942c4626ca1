package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.util.reactive.Signal

data class PresentationModel(val text: String?, val enabled: Boolean, val visible: Boolean)

/** An action the client may show and invoke on the backend. */
data class ActionRegistrationModel(val id: String, val isGroup: Boolean, val presentation: PresentationModel?)

data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)

data class GroupIdAndChildrenModel(val id: String, val models: List<ActionRegistrationModel>)

/** Backend actions offered to a client. */
class AsyncActionsModel {
  val registerActions = Signal<List<ActionRegistrationModel>>()
}

val IProtocol.asyncActionsModel: AsyncActionsModel get() = getOrCreateExtension(AsyncActionsModel::class) { AsyncActionsModel() }

data class RdFileEditorId(val id: Int)

/** Client context an action was invoked in. */
abstract class ActionTimestampModel

data class ActionTimestampSetModel(val timestamps: List<ActionTimestampModel>)

data class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?) : ActionTimestampModel()
