package com.jetbrains.thinclient.link

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.thinclient.connection.LinkUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URI
import java.util.concurrent.atomic.AtomicReference

/** A request to the link connection loop. */
sealed interface LinkRequest

data class ConnectionFlowArguments(val user: String, val url: URI)

/** Connects to the links it is asked for, one connection at a time, until it is terminated. */
class LinkConnectionLoop(private val coroutineScope: CoroutineScope) {
  object Disconnect : LinkRequest

  class NewConnection(val url: URI) : LinkRequest

  /** A running connection: its link, which may change while it runs, and its job. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<LinkUrl>, val job: Job?)

  val userName: String get() = LocalUserSettings.userName

  private val requests = MutableSharedFlow<LinkRequest>(extraBufferCapacity = 16)

  fun request(request: LinkRequest) {
    requests.tryEmit(request)
  }

  /** Starts tracking the requests. */
  fun start(): Job = coroutineScope.launch { runConnectionTrackerLoop(requests, this) }

  private suspend fun runConnectionTrackerLoop(requests: Flow<LinkRequest>, scope: CoroutineScope) {
    requests.collect(ConnectionTrackerCollector(AtomicReference(), AtomicReference(), this, scope))
  }

  /** Ends the loop and exits the client. */
  fun terminate() {
    coroutineScope.cancel()
    ApplicationManager.getApplication().exit(false, true, false)
  }

  companion object {
    val logger: Logger = logger<LinkConnectionLoop>()
  }
}

/** Runs the started connection with the link's current url until it ends. */
internal class LinkConnectionLoopRunConnectionTrackerLoopClosure3x1(
  private val loop: LinkConnectionLoop,
  private val urlFlow: MutableStateFlow<LinkUrl>,
  private val started: com.jetbrains.thinclient.connection2.ConnectionStarted,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    started.start()
    started.setup(urlFlow, loop.userName)
  }
}
