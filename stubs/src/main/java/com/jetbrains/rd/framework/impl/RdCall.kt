// Stand-in for the rd framework's calls: a request starts a task whose successful result is handed to a callback.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime

interface IRdCall<TReq, TRes> {
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes>
}

fun <TReq, TRes> IRdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  start(Lifetime.Eternal, request).result.advise(Lifetime.Eternal) { if (it is RdTaskResult.Success) onSuccess(it.value) }
}

/** A call whose handler, set on the answering side, serves each request the other side starts. */
class RdCall<TReq, TRes> : IRdCall<TReq, TRes> {
  @Volatile
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  override fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> =
    handler?.invoke(lifetime, request) ?: RdTask<TRes>().also { it.result.value = com.jetbrains.rd.framework.RdTaskResult.Fault(IllegalStateException("No handler")) }
}
