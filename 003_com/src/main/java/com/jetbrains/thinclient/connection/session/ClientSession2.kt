package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.K.h
import com.intellij.platform.split.connection.K.r
import com.intellij.platform.split.connection.K.y.W.WireHandle
import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

enum class ClientType { CONTROLLER, GUEST }

enum class PeerType { HOST, RELAY }

data class ClientInfo(val clientType: ClientType, val peerType: PeerType)

/** Round-trip times of the connection, in ms. */
class PingTracker {
  val pingDirect: Property<Long> = Property(0L)
  val pingUiThread: Property<Long> = Property(0L)
}

/** Where to connect. */
data class ConnectionSettings(val host: String, val port: Int)

/** A session's connection to the host: the wire attached to it and that wire's state. */
class SessionConnection(val name: String, val clientId: ClientId) {
  private val state = Property<r>(h)
  @Volatile
  var wire: WireHandle? = null
    private set

  fun K(): Property<r> = state

  /** Attaches [wire]. */
  fun K(wire: WireHandle) {
    this.wire = wire
    state.value = h
  }

  /** Detaches the current wire. */
  fun W() {
    wire = null
  }
}

enum class ExtModelContext { DEFAULT }

object ExtModelSetup {
  /** Makes [model] the session's extension model for [context]. */
  suspend fun install(context: ExtModelContext, model: CodeWithMeConnectionExtModel, session: ClientSession2) {
    session.extModels[context] = model
    model.ready.value = true
  }
}

/** A thin client's session with the host: keeps its connection up and reports wire state changes. */
class ClientSession2(val lifetime: Lifetime, val connection: SessionConnection, val clientInfo: ClientInfo) {
  val pingTracker = PingTracker()
  val extModels: MutableMap<ExtModelContext, CodeWithMeConnectionExtModel> = ConcurrentHashMap()
  private val connectionHandler by lazy { ClientConnectionHandler(this) }

  /** Keeps the session connected with the parameters of [settings] and hands every wire state change to the handler. */
  fun start(scope: CoroutineScope, settings: StateFlow<ConnectionSettings>): Job {
    connection.K().advise(lifetime) { connectionHandler.handleWireState(it) }
    return scope.launch { connectionHandler.observeConnectionInfo(settings) }
  }

  suspend fun installExtModel(model: CodeWithMeConnectionExtModel) = ExtModelInitializer(model, this).initialize()
}
