package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.launch

/** The client's connection to an unattended host; [session] is set while one is open. */
class ThinClientUnattendedHostControlHost {
  val session = Property<UnattendedHostSession?>(null)

  companion object {
    @JvmStatic
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}

/** An open unattended host session and its protocol model. */
class UnattendedHostSession(val model: UnattendedHostModel, private val scope: kotlinx.coroutines.CoroutineScope) {
  /** Publishes the client's screens to the remote control session, if there is one. */
  fun updateGraphicsDevices(devices: List<com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel>) {
    val session = model.session.value ?: return
    scope.launch(block = UnattendedHostSessionUpdateGraphicsDevicesClosure2(session, devices))
  }
}

/** The unattended host's protocol model: the remote control session once the host granted it. */
class UnattendedHostModel {
  val session = Property<RemoteControlSession?>(null)
}
