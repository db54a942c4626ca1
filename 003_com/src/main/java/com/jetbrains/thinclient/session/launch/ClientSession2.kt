package com.jetbrains.thinclient.session.launch

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.thinclient.session.ThinClientGatewayBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches the client for a connection attempt and decides from the outcome whether to launch again. */
class ClientSession2(
  private val coroutineScope: CoroutineScope,
  private val launcher: suspend (Int) -> ThinClientGatewayBridge,
) {
  /** Outcome of every finished launch, with its label. */
  val results: MutableList<Pair<String, ThinClientGatewayBridge>> = java.util.concurrent.CopyOnWriteArrayList()

  fun start(index: Int, label: String): Job = coroutineScope.launch { LaunchCoroutine(this@ClientSession2, index, label).invokeSuspend() }

  suspend fun launch(index: Int): ThinClientGatewayBridge = launcher(index)

  suspend fun handleLaunchResult(code: ThinClientGatewayBridge, label: String, relaunch: suspend () -> Unit) {
    results.add(label to code)
    when (ResultCodeMap.result[code.ordinal]) {
      1, 2 -> LOG.info("$label: launched ($code)")
      8 -> {
        LOG.warn("$label: connection problem, launching again")
        relaunch()
      }
      else -> LOG.warn("$label: launch ended with $code")
    }
  }

  suspend fun relaunch(index: Int) = launch(index).let { handleLaunchResult(it, "relaunch #$index") {} }

  private companion object {
    val LOG = logger<ClientSession2>()
  }
}
