package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback

/** A query's cancellation by the backend (its handler was removed, or its browser's queries were cancelled). */
class OurCancellationException(message: String) : Exception(message)

/** Completes with the handler's answer to one query of [browser]. */
class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  private val result = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String?) {
    result.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    result.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  fun cancel(reason: String) {
    result.completeExceptionally(OurCancellationException(reason))
  }

  suspend fun await(): RdCefQueryResponse = result.await()
}

/** The backend's view of a client-side frame: its description; the frame itself lives on the client. */
private class RemoteCefFrame(private val model: RdCefFrame) : CefFrame {
  override fun dispose() {}
  override fun getIdentifier(): String = model.identifier
  override fun getURL(): String = model.url
  override fun getName(): String = model.name
  override fun isMain(): Boolean = model.isMain
  override fun isValid(): Boolean = true
  override fun isFocused(): Boolean = false
  override fun getParent(): CefFrame? = null
  override fun executeJavaScript(code: String?, url: String?, line: Int) {}
  override fun undo() {}
  override fun redo() {}
  override fun cut() {}
  override fun copy() {}
  override fun paste() {}
  override fun selectAll() {}
}

fun fromModel(frame: RdCefFrame?): CefFrame? = frame?.let { RemoteCefFrame(it) }
