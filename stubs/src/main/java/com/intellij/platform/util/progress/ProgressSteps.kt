// Stand-in for the IntelliJ Platform's progress steps: counts finished items and logs step texts.
package com.intellij.platform.util.progress

import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.atomic.AtomicInteger

private val LOG = Logger.getInstance("#com.intellij.platform.util.progress")

class ProgressReporter internal constructor(val size: Int) {
  val done = AtomicInteger()

  suspend fun <T> itemStep(text: String? = null, action: suspend CoroutineScope.() -> T): T {
    if (text != null) LOG.info(text)
    return coroutineScope(action).also { LOG.debug("${done.incrementAndGet()} of $size") }
  }
}

suspend fun <T> reportProgress(size: Int = 100, action: suspend (reporter: ProgressReporter) -> T): T = action(ProgressReporter(size))

suspend fun <T> indeterminateStep(text: String? = null, action: suspend CoroutineScope.() -> T): T {
  if (text != null) LOG.info(text)
  return coroutineScope(action)
}
