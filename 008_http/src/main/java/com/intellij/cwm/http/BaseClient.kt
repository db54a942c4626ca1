package com.intellij.cwm.http

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import kotlin.reflect.KClass

/** Per-request options of a service call. */
data class RequestOptions(val timeout: Duration = Duration.ofSeconds(30))

/** Performs service calls over the JDK HTTP client; the handler checks the status and decodes the reply. */
abstract class BaseClient(settings: ConnectionSettings) {
  private val http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build()

  /** Sends [body] with [method] to [path] under [url]; returns the decoded reply and the status code. */
  protected fun <T : Any> send(url: URI, path: String, method: String, body: String?, headers: Map<String, String>,
                               handler: ResponseHandler, type: KClass<T>, options: RequestOptions): Pair<T, Int> {
    val target = URI.create(url.toString().trimEnd('/') + "/" + path.trimStart('/'))
    val request = HttpRequest.newBuilder(target).timeout(options.timeout)
      .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
    headers.forEach { (name, value) -> request.header(name, value) }
    val response = http.send(request.build(), HttpResponse.BodyHandlers.ofString())
    return handler.handle(response, type) to response.statusCode()
  }
}
