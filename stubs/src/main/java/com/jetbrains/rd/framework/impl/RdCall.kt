// Stand-in for the rd framework's calls: a request starts a task whose successful result is handed to a callback.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime

interface IRdCall<TReq, TRes> {
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes>

  /** Starts the call and waits for its result; a fault is thrown, a cancellation cancels the caller. */
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes {
    val result = kotlinx.coroutines.CompletableDeferred<TRes>()
    start(lifetime, request).result.advise(lifetime) {
      when (it) {
        is RdTaskResult.Success -> result.complete(it.value)
        is RdTaskResult.Fault -> result.completeExceptionally(it.error)
        is RdTaskResult.Cancelled -> result.cancel()
        null -> {}
      }
    }
    return result.await()
  }

  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)
}

fun <TReq, TRes> IRdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  start(Lifetime.Eternal, request).result.advise(Lifetime.Eternal) { if (it is RdTaskResult.Success) onSuccess(it.value) }
}

/** A call endpoint: the answering side sets a handler; each request runs it and yields its task. */
class RdCall<TReq, TRes> : IRdCall<TReq, TRes> {
  @Volatile private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) { this.handler = handler }

  override fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> =
    handler?.invoke(lifetime, request) ?: RdTask<TRes>().also { it.result.value = RdTaskResult.Fault(IllegalStateException("No handler for the call")) }
}

