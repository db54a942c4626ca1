// Stand-in for the rd framework's calls with a suspending handler: the side that owns the call answers each request.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking

class RdCall<TReq, TRes> : IRdCall<TReq, TRes> {
  @Volatile
  private var handler: (suspend (Lifetime, TReq) -> TRes)? = null

  fun setSuspend(handler: suspend (Lifetime, TReq) -> TRes) {
    this.handler = handler
  }

  suspend fun startSuspending(request: TReq): TRes {
    val handler = handler ?: throw IllegalStateException("No handler for the call on the other side")
    return handler(Lifetime.Eternal, request)
  }

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes =
    (handler ?: throw IllegalStateException("No handler for the call on the other side"))(lifetime, request)

  override fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> = RdTask<TRes>().also { task -> task.set(runBlocking { startSuspending(request) }) }
}
