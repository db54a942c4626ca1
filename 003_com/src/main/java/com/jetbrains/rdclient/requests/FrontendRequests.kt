package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.RdRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

/** A request that is sent as one model. */
abstract class FrontendSimpleRequest {
  abstract fun createModel(): RdRequest
  abstract fun debugDescription(): String
}

/** Per session queue of requests for the backend, sent in submission order. */
class FrontendAsyncRequestExecutor private constructor(val session: ClientAppSession) {
  /** Request models waiting to go over the session's protocol. */
  val pending: LinkedBlockingQueue<RdRequest> = LinkedBlockingQueue()

  fun submitRequest(request: FrontendSimpleRequest) {
    LOG.debug("submit ${request.debugDescription()} for ${session.clientId}")
    pending.add(request.createModel())
  }

  companion object {
    private val LOG = logger<FrontendAsyncRequestExecutor>()
    private val executors = ConcurrentHashMap<ClientAppSession, FrontendAsyncRequestExecutor>()

    @JvmStatic
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = executors.computeIfAbsent(session) { FrontendAsyncRequestExecutor(it) }
  }
}
