// Stand-in for the rd framework's calls with a suspending handler: the side that owns the call answers each request.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.framework.ImmediateScheduler
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.cancellation.CancellationException

class RdCall<TReq, TRes> : IRdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (Lifetime, TReq) -> TRes)? = null

  fun setSuspend(handler: suspend (Lifetime, TReq) -> TRes) {
    this.handler = handler
  }

  /** Answers each request with [handler], run on [handlerScheduler]. */
  fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = { lifetime, request ->
      val task = CompletableDeferred<RdTaskResult<TRes>?>()
      (handlerScheduler ?: ImmediateScheduler).queue { task.completeWith(runCatching { handler(lifetime, request).result.value }) }
      when (val result = task.await()) {
        is RdTaskResult.Success -> result.value
        is RdTaskResult.Fault -> throw result.error
        else -> throw CancellationException("The call was cancelled")
      }
    }
  }

  suspend fun startSuspending(request: TReq): TRes {
    val handler = handler ?: throw IllegalStateException("No handler for the call on the other side")
    return handler(Lifetime.Eternal, request)
  }

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes =
    (handler ?: throw IllegalStateException("No handler for the call on the other side"))(lifetime, request)

  override fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> = RdTask<TRes>().also { task -> task.set(runBlocking { startSuspending(request) }) }
}
