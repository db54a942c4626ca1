package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionListener
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Sends the backend's registered actions to one client, and again each one whose presentation changes. */
class BackendActionsRegistrationHost(session: ClientAppSession, private val coroutineScope: CoroutineScope) {
  val converter = BackendActionConverter(session)
  private val options = BackendActionConverter.Options()

  fun sendActionRegistry(actionsModel: AsyncActionsModel) {
    val actionManager = ActionManager.getInstance()
    val models = actionManager.getActionIdList().mapNotNull { id ->
      val action = actionManager.getAction(id) ?: return@mapNotNull null
      action.templatePresentation.addPropertyChangeListener(
        BackendActionsRegistrationHostSendActionRegistryModelsChangeListenerClosure1x1x1x1(this, action, options, actionsModel))
      converter.createModel(action, options)
    }
    coroutineScope.launch(Dispatchers.EDT, block = BackendActionsRegistrationHostSendActionRegistryClosure2(actionsModel, models))
  }

  /** Sends the registry again when action extensions are added (dynamic plugins). */
  inner class MyListener(private val model: AsyncActionsModel) {
    fun extensionCreated() {
      coroutineScope.launch(block = BackendActionsRegistrationHostMyListenerExtensionCreatedClosure1x1(this@BackendActionsRegistrationHost, model))
    }
  }

  /** Sends the registry to each remote client as its session opens. */
  class Subscriber(private val coroutineScope: CoroutineScope) : ClientSessionListener {
    override fun appSessionOpened(session: ClientAppSession) {
      if (session.isRemote) BackendActionsRegistrationHost(session, coroutineScope).sendActionRegistry(session.protocol.asyncActionsModel)
    }
  }
}
