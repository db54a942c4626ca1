// Stand-in for the rd framework's calls: a request starts a task whose successful result is handed to a callback.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime

interface IRdCall<TReq, TRes> {
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes>

  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq, handler: (RdTaskResult<TRes>) -> Unit) =
    startAndAdviseResultOn(lifetime, scheduler, request, handler)
}

fun <TReq, TRes> IRdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  start(Lifetime.Eternal, request).result.advise(Lifetime.Eternal) { if (it is RdTaskResult.Success) onSuccess(it.value) }
}
