package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** The JSON configuration the service protocol is encoded with. */
object Serializers {
  private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

  fun instance(): Json = json
}

/** The transport a guest is connected over, as the service names it. */
@Serializable @JvmInline value class Transport(val name: String)

/** A client moniker or user subject. */
@Serializable @JvmInline value class Identity(val value: String)

@Serializable
data class ConnectPayload(val clientId: String, val secret: String, val transport: Transport, val connectionClientId: String,
                          val connectedClientMoniker: Identity?, val connectedUserSubject: Identity?)

@Serializable
data class DisconnectPayload(val clientId: String, val secret: String, val transport: Transport, val connectionTimeMs: Long,
                             val disconnectReason: String, val connectionClientId: String,
                             val disconnectedClientMoniker: Identity?, val disconnectedUserSubject: Identity?)

@Serializable
data class ConnectFallbackPayload(val transport: Transport, val connectionClientId: String)

@Serializable
data class DisconnectFallbackPayload(val transport: Transport, val connectionTimeMs: Long, val disconnectReason: String,
                                     val connectionClientId: String)

@Serializable
data class RefreshPayload(val clientId: String, val secret: String)

/** Generic API calls and the one-time token reply, carried as the JSON the caller or the service wrote. */
@Serializable @JvmInline value class ApiRequest(val json: JsonElement)
@Serializable @JvmInline value class ApiResponse(val json: JsonElement)
@Serializable @JvmInline value class Query(val json: JsonElement)
@Serializable @JvmInline value class QueryResult(val json: JsonElement)
@Serializable @JvmInline value class OneTimeTokenResponse(val json: JsonElement)
