package com.intellij.cwm.service.http.requests

import com.intellij.cwm.http.RequestOptions
import com.jetbrains.codeWithMe.model.ApiRequest
import com.jetbrains.codeWithMe.model.ConnectFallbackPayload
import com.jetbrains.codeWithMe.model.ConnectPayload
import com.jetbrains.codeWithMe.model.DisconnectFallbackPayload
import com.jetbrains.codeWithMe.model.DisconnectPayload
import com.jetbrains.codeWithMe.model.Query
import com.jetbrains.codeWithMe.model.RefreshPayload
import com.jetbrains.codeWithMe.model.Serializers
import kotlinx.serialization.encodeToString
import java.net.URI

/** One call of the service: the endpoint it goes to, its path, method, JSON body and headers. */
abstract class Request(uri: URI, val path: String, val body: String?, extraHeaders: Map<String, String> = emptyMap()) {
  class Endpoint(val url: URI)

  val endpoint: Endpoint = Endpoint(uri)
  val method: String = "POST"
  val headers: Map<String, String> = mapOf("Content-Type" to "application/json", "Accept" to "application/json") + extraHeaders
  val options: RequestOptions = RequestOptions()
}

private inline fun <reified T> json(payload: T): String = Serializers.instance().encodeToString(payload)

class ConnectRequest(uri: URI, payload: ConnectPayload) : Request(uri, "session/connect", json(payload))
class ConnectFallbackRequest(uri: URI, payload: ConnectFallbackPayload) : Request(uri, "session/connect/fallback", json(payload))
class DisconnectRequest(uri: URI, payload: DisconnectPayload) : Request(uri, "session/disconnect", json(payload))
class DisconnectFallbackRequest(uri: URI, payload: DisconnectFallbackPayload) : Request(uri, "session/disconnect/fallback", json(payload))
class RefreshRequest(uri: URI, payload: RefreshPayload) : Request(uri, "session/refresh", json(payload))
class SendRequest(uri: URI, request: ApiRequest) : Request(uri, "api/request", json(request))
class QueryRequest(uri: URI, query: Query) : Request(uri, "api/query", json(query))

/** Exchanges a one-time token, sent as the bearer credential. */
class TokenRequest(uri: URI, oneTimeToken: String) : Request(uri, "token/exchange", null, mapOf("Authorization" to "Bearer $oneTimeToken"))
