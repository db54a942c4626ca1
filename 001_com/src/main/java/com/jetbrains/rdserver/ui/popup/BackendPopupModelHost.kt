package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.BePopupUiModel
import com.jetbrains.rd.ide.model.popupUiModel
import com.jetbrains.rdserver.core.protocol
import java.util.concurrent.ConcurrentHashMap

/** The popups of one client session; disposed (closing what it shows) when the session's protocol ends. */
class BackendPopupModelHost private constructor(session: ClientAppSession) : Disposable {
  val uiModel: BePopupUiModel = session.protocol.popupUiModel

  override fun dispose() {
    uiModel.beBalloons.keys.toList().forEach { uiModel.beBalloons.remove(it) }
  }

  companion object {
    private val instances = ConcurrentHashMap<ClientAppSession, BackendPopupModelHost>()

    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = instances.computeIfAbsent(session) { s ->
      BackendPopupModelHost(s).also { host -> s.protocol.lifetime.onTermination { instances.remove(s); Disposer.dispose(host) } }
    }
  }
}
