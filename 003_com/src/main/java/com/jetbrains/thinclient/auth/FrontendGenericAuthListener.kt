package com.jetbrains.thinclient.auth

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AuthModel
import com.jetbrains.rd.ide.model.authModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener

/** Answers the backend's auth provider requests of each client session on the frontend. */
class FrontendGenericAuthListener : ClientSessionListener {
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    extensionCreated(session, session.getProtocol().authModel)
  }

  private fun extensionCreated(session: ClientAppSession, model: AuthModel) {
    model.getAuthData.setSuspend(FrontendGenericAuthListenerExtensionCreatedClosure(session))
  }

  companion object {
    private var state: String? = null

    @JvmStatic
    fun setState(value: String) {
      state = value
    }
  }
}
