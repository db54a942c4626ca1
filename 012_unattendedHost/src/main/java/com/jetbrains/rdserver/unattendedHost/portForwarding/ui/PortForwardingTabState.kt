package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData

/** The rows of the port-forwarding tab, kept in step with the forwarded ports by [PortForwardingTabStateUpdater]. */
class PortForwardingTabState {
  private val lifetime = LifetimeDefinition()

  /** Set while the tab writes its rows back, so that the ports it adds itself are not added twice. */
  var isSaving: Boolean = false

  val directForwardPorts: MutableList<ForwardedPortUiData> = mutableListOf()
  val reverseForwardPorts: MutableList<ForwardedPortUiData> = mutableListOf()
  val exposedPorts: MutableList<ForwardedPortUiData> = mutableListOf()

  init {
    ApplicationManager.getApplication().messageBus.connect().subscribe(PerClientPortListener.TOPIC, PortForwardingTabStateUpdater(lifetime, this))
  }

  fun addForwardedPort(data: ForwardedPortUiData) {
    rowsOf(data).add(data)
  }

  fun removeForwardedPort(data: ForwardedPortUiData) {
    rowsOf(data).remove(data)
  }

  private fun rowsOf(data: ForwardedPortUiData): MutableList<ForwardedPortUiData> {
    val configuration = data.forwardedPortProperty.value?.configuration
    return when {
      configuration?.isPerClientReversedForwardedPort == true -> reverseForwardPorts
      configuration?.isExposedPort == true -> exposedPorts
      else -> directForwardPorts
    }
  }
}
