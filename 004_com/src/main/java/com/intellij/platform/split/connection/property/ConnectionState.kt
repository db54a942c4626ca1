package com.intellij.platform.split.connection.property

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The state of a wire: initial, connected, closed by the wire, closed by a party, or failed. */
sealed interface ConnectionState

/** States before the wire connected. */
sealed class ConnectionStates : ConnectionState {
  companion object {
    // getters: a stored subclass instance would be read before it exists
    @JvmStatic val INITIAL: ConnectionState get() = InitialState
    @JvmStatic val connected: ConnectionState get() = ConnectedWireState
    @JvmStatic val CONNECTED: ConnectionState get() = ConnectedWireState
  }
}

object InitialState : ConnectionStates() {
  override fun toString() = "Initial"
}

object ConnectedWireState : ConnectionState {
  override fun toString() = "Connected"
}

enum class ClosedWireState : ConnectionState { CLOSED }

data class ClosedState(val message: String?) : ConnectionState

data class ConnectionFailure(val message: String?) : ConnectionState

/** The values of [property], its current one first, as a flow. */
class ValueFlow(private val property: IPropertyView<ConnectionState>) : Flow<ConnectionState> by callbackFlow({
  val lifetime = LifetimeDefinition()
  property.advise(lifetime) { trySend(it) }
  awaitClose { lifetime.terminate() }
})
