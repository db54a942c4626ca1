package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import javax.swing.Icon

/** How a port is forwarded: a TCP forwarding (direct or reversed, for all clients or per client) or a URL exposure. */
sealed interface PortConfiguration {
  data class TcpForwarding(val reversed: Boolean, val perClient: Boolean) : PortConfiguration {
    val type: PortDirectionType get() = if (reversed) PortDirectionType.REVERSED else PortDirectionType.DIRECT
  }
  data class UrlExposure(val exposedUrl: String) : PortConfiguration
}

val PortConfiguration.isExposedPort: Boolean get() = this is PortConfiguration.UrlExposure

val PortConfiguration.isPerClientReversedForwardedPort: Boolean
  get() = this is PortConfiguration.TcpForwarding && reversed && perClient

/** A port of the host forwarded to clients; [labels] name the tools that asked for it. */
interface ForwardedPort {
  val configuration: PortConfiguration
  val targetPortNumber: Int
  val counterpartPortNumber: Int
  val labels: Set<String>
}

/** Told of every change of the ports forwarded for one client session. */
interface PerClientPortListener {
  fun portAdded(session: ClientAppSession, port: ForwardedPort)
  fun portRemoved(session: ClientAppSession, port: ForwardedPort)
  fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?)
  fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?)
  fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?)
  fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?)
  fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?)
  fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String)
  fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState)

  companion object {
    @JvmField
    val TOPIC: Topic<PerClientPortListener> = Topic("PerClientPortListener", PerClientPortListener::class.java)
  }
}
