package com.jetbrains.rd.ide.model

/** A frame of a client-side browser, as the client describes it. */
data class RdCefFrame(val identifier: String, val url: String, val name: String, val isMain: Boolean)

/** A JS query a client-side browser routes to the backend's handlers. */
data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame?)

sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String?) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()

data class RdCefHeader(val name: String, val value: String)

/** A resource request of a client-side browser as the backend sees it. */
data class RdCefRequest(val url: String, val method: String, val referrer: String?, val headers: List<RdCefHeader>)

data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

/** The backend's answer to a resource request; the body is fetched chunk by chunk (chunk size in, bytes out). */
class RdCefResponse(
  val status: Int, val errorCode: Int, val statusText: String, val mimeType: String,
  val headers: List<RdCefHeader>, val length: Int, val redirectUrl: String?
) {
  val nextDataChunk = com.jetbrains.rd.framework.impl.RdCall<Int, ByteArray>()
}

/** A client-side browser whose resources the backend serves. */
class RdCefBrowser {
  val resourceRequest = com.jetbrains.rd.framework.impl.RdCall<RdCefResourceRequest, RdCefResponse>()
}
