package com.intellij.platform.split.connection.threading.dispatch

import com.intellij.platform.split.connection.core.ConnectionCoroutines
import kotlin.coroutines.CoroutineContext

object ConnectionDispatchers {
  @JvmStatic
  fun context(): CoroutineContext = ConnectionCoroutines.dispatcher
}
