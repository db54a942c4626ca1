package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** The status column of a row: its icon and state. */
class ForwardedPortStatus {
  val icon = Property<Icon?>(null)
  val state = Property(ServerSocketPortState.NotStarted)
}

/** One row of the port-forwarding tab. */
class ForwardedPortUiData(val lifetime: Lifetime) {
  val nameProperty = Property("")
  val descriptionProperty = Property("")
  val tooltipProperty = Property<String?>(null)
  val isReadOnlyProperty = Property(false)
  val localPortValueProperty = Property("")
  val remotePortValueProperty = Property("")
  val forwardedPortProperty = Property<ForwardedPort?>(null)
  val statusProperty = ForwardedPortStatus()

  val name: String get() = nameProperty.value

  /** A port that failed to listen can't be edited until it is started again. */
  fun updateStateDependentData(state: ServerSocketPortState) {
    statusProperty.state.set(state)
    isReadOnlyProperty.set(state == ServerSocketPortState.Failed)
  }
}

object ForwardPortUiDataFactory {
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData = ForwardedPortUiData(lifetime).apply {
    forwardedPortProperty.set(port)
    remotePortValueProperty.set(port.targetPortNumber.toString())
    (port.configuration as? PortConfiguration.UrlExposure)?.let { localPortValueProperty.set(it.exposedUrl) }
  }
}
