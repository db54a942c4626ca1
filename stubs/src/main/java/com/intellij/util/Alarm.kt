// Stand-in for the platform's alarm: requests run once after a delay, on a timer thread, until the parent disposable is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.util.Disposer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

open class Alarm(parentDisposable: Disposable) : Disposable {
  private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "Alarm").apply { isDaemon = true } }

  init {
    Disposer.register(parentDisposable, this)
  }

  fun addRequest(request: Runnable, delayMillis: Int, modalityState: ModalityState?) {
    if (!isDisposed()) executor.schedule(request, delayMillis.toLong(), TimeUnit.MILLISECONDS)
  }

  fun isDisposed(): Boolean = executor.isShutdown

  override fun dispose() {
    executor.shutdownNow()
  }
}
