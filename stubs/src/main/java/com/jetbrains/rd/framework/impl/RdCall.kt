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
