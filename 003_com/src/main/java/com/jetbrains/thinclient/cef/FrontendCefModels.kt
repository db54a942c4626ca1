package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

internal val LOG = logger<FrontendCefResourceHandler>()

/** A browser's resource request as the protocol model sends it to the backend. */
internal fun toModel(request: CefRequest): RdCefRequest {
  val headers = HashMap<String, String>()
  request.getHeaderMap(headers)
  return RdCefRequest(request.url, request.method, request.referrerURL, headers.map { RdCefHeader(it.key, it.value) })
}
