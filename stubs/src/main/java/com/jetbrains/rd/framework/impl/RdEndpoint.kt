// Stand-in for the rd framework's endpoints: the owning side's handler answers each request synchronously.
package com.jetbrains.rd.framework.impl

class RdEndpoint<TReq, TRes> {
  @Volatile
  private var handler: ((TReq) -> TRes)? = null

  fun set(handler: (TReq) -> TRes) {
    this.handler = handler
  }

  fun sync(request: TReq): TRes = (handler ?: throw IllegalStateException("No handler for the endpoint")).invoke(request)
}
