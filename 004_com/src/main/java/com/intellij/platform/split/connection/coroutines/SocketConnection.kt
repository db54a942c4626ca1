package com.intellij.platform.split.connection.coroutines

import com.intellij.platform.split.connection.property.ObservableProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import com.intellij.platform.split.connection.property.ConnectedWireState

/** A socket connection: [runConnection] serves it, [connected] holds its wire state. */
class SocketConnection(private val serve: suspend (SocketConnection) -> Unit) {
  val connected = ObservableProperty()

  suspend fun runConnection() = serve(this)

  /** Serves the connection; however it ends, the wire state becomes closed. */
  suspend fun run() = DisconnectLambda(this).run()
}

/** Handles the state of one [SocketConnection]. */
class ConnectionHandler(val socket: SocketConnection) {
  val flags = Flags(socket)

  /** Waits until the connection is connected. */
  suspend fun awaitConnected() = AwaitConnectedLambda(flags)()

  /** Waits until the socket is connected. */
  suspend fun awaitSocketConnected() = ConnectedValueLambda(flags).run()
}

/** Views of a connection's wire state. */
class Flags(val connection: SocketConnection) {
  val socketOf: SocketConnection get() = connection

  companion object {
    /** Whether awaiting means awaiting the connected state: it always does. */
    @JvmStatic
    fun flag(): Boolean = true
  }
}

/** Watches the connection between [startMillis] and [endMillis]: closes it when it is not connected by then. */
class ConnectionWatcher(private val owner: ConnectionMonitor, private val startMillis: Long, private val endMillis: Long) {
  suspend fun run() {
    delay((endMillis - startMillis).coerceAtLeast(0))
    owner.checkConnected()
  }
}

/** Closes a connection that does not connect in time. */
class ConnectionMonitor(private val socket: SocketConnection) {
  fun watch(scope: CoroutineScope, timeoutMillis: Long): Job {
    val start = System.currentTimeMillis()
    return LaunchJobLambda(this, scope, start, start + timeoutMillis).run()
  }

  internal fun checkConnected() {
    if (socket.connected.value != ConnectedWireState) {
      ConnectionLogs.logger.info("connection is not connected in time: ${socket.connected.value}")
      socket.connected.set(com.intellij.platform.split.connection.property.ConnectionFailure("not connected in time"))
    }
  }
}
