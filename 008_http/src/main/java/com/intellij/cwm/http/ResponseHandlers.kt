package com.intellij.cwm.http

import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.net.http.HttpResponse
import kotlin.reflect.KClass

/** Turns a non-2xx reply into [ErrorHttpResponseException] and decodes a 2xx JSON reply (an empty one as `{}`). */
open class ResponseHandler(private val json: Json) {
  fun <T : Any> handle(response: HttpResponse<String>, type: KClass<T>): T {
    val code = response.statusCode()
    if (code !in 200..299) throw ErrorHttpResponseException(code, "HTTP $code from ${response.uri()}: ${response.body()}")
    return type.java.cast(json.decodeFromString(json.serializersModule.serializer(type.java), response.body().ifBlank { "{}" }))
  }
}

class ExecuteHandler(json: Json) : ResponseHandler(json)
class ConnectHandler(json: Json) : ResponseHandler(json)
class ConnectFallbackHandler(json: Json) : ResponseHandler(json)
class DisconnectHandler(json: Json) : ResponseHandler(json)
class DisconnectFallbackHandler(json: Json) : ResponseHandler(json)
class TokenHandler(json: Json) : ResponseHandler(json)
