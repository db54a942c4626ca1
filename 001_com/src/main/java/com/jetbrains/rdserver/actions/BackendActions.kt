package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Updates the backend's actions for a client (the update session dump lives in BackendAsyncActionUpdateHost.kt). */
class BackendAsyncActionHost

/** The ids under which a client knows backend actions. */
object BackendActionIdProvider {
  @Suppress("UNUSED_PARAMETER")
  fun getId(action: AnAction, session: ClientAppSession): String? =
    (action as? CompositeIdWrapperGroup)?.id ?: ActionManager.getInstance().getId(action)
}

/** Turns backend actions into the registration models sent to one client. */
class BackendActionConverter(private val session: ClientAppSession) {
  data class Options(val withTemplatePresentation: Boolean = true)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    val id = BackendActionIdProvider.getId(action, session) ?: return null
    val presentation = if (options.withTemplatePresentation) action.templatePresentation.toModel(action) else null
    return ActionRegistrationModel(id, action is ActionGroup, presentation)
  }
}

/** Several groups shown to the client as one group under [id]. */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()

  /** The children of all wrapped groups, loaded within [session]. */
  suspend fun flatChildren(session: SuspendingUpdateSessionInternal): List<AnAction> = coroutineScope {
    with(CompositeIdWrapperGroupFlatChildren(this@CompositeIdWrapperGroup, session)) { invokeSuspend() }
  }
}

/** The presentation of a group whose children were cached without it. */
internal class BackendAsyncActionUpdateHostDumpUpdateSessionCachesClosure3x2x1(
  private val presentationToAction: Map<String, AnAction>,
  private val child: GroupIdAndChildrenModel,
  private val updateSession: SuspendingUpdateSession,
) : suspend (CoroutineScope) -> ActionIdAndPresentationModel {
  override suspend fun invoke(scope: CoroutineScope): ActionIdAndPresentationModel {
    val action = presentationToAction.getValue(child.id)
    return ActionIdAndPresentationModel(child.id, updateSession.presentation(action).toModel(action))
  }
}
