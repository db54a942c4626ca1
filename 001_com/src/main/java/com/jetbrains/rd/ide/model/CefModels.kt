package com.jetbrains.rd.ide.model

/** A frame of a client-side browser, as the client describes it. */
data class RdCefFrame(val identifier: String, val url: String, val name: String, val isMain: Boolean)

/** A JS query a client-side browser routes to the backend's handlers. */
data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame?)

sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String?) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()
