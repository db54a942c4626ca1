package com.jetbrains.rdserver.externalSystem

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectNotificationAware
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.externalSystemNotificationModel
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows the project's "reload build" notification on the remote clients whenever the host shows or hides it. */
class BackendExternalSystemNotificationAwareHost(private val project: Project, private val coroutineScope: CoroutineScope) {
  fun sendChange(isVisible: Boolean) {
    for (session in ClientSessionsManager.getProjectSessions(project, ClientKind.REMOTE)) {
      session.protocolModel.externalSystemNotificationModel.notificationVisible.set(isVisible)
    }
  }

  class Listener : ExternalSystemProjectNotificationAware.Listener {
    override fun onNotificationChanged(project: Project) {
      val host = project.service<BackendExternalSystemNotificationAwareHost>()
      val isVisible = ExternalSystemProjectNotificationAware.isNotificationVisible(project)
      host.coroutineScope.launch(block = BackendExternalSystemNotificationAwareHostListenerOnNotificationChangedClosure1x1(host, isVisible))
    }
  }
}
