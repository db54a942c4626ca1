// Stand-in for the rd framework's call helpers: start a call and hand its result (success, fault) to a handler on a scheduler.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

internal fun <TReq, TRes> IRdCall<TReq, TRes>.startAndAdviseResultOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq,
                                                             handler: (RdTaskResult<TRes>) -> Unit) {
  val task = try {
    start(lifetime, request)
  }
  catch (e: Exception) {
    scheduler.queue { handler(RdTaskResult.Fault(e)) }
    return
  }
  task.result.advise(lifetime) { result -> if (result != null) scheduler.queue { handler(result) } }
}

/** An endpoint's answer as a call made from the other side: the owner's handler answers at once. */
fun <TReq, TRes> RdEndpoint<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) = onSuccess(sync(request))
