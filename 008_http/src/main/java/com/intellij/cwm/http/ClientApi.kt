package com.intellij.cwm.http

import com.jetbrains.codeWithMe.model.ApiRequest
import com.jetbrains.codeWithMe.model.ApiResponse
import com.jetbrains.codeWithMe.model.OneTimeTokenResponse
import com.jetbrains.codeWithMe.model.Query
import com.jetbrains.codeWithMe.model.QueryResult
import com.jetbrains.codeWithMe.model.Transport
import java.net.URI

/** Calls of the Code With Me service: session connect/disconnect reports, API requests and queries, session refresh, token exchange. */
interface ClientApi {
  fun getUri(): URI

  fun connect(transport: Transport, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  fun disconnect(transport: Transport, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)

  fun sendRequest(request: ApiRequest): ApiResponse

  fun sendQuery(request: Query): QueryResult

  fun refreshSession()

  fun requestOneTimeToken(oneTimeToken: String): OneTimeTokenResponse
}
