package com.intellij.platform.split.connection.core

import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** Application service: the scope the connection layer's coroutines run in. */
class ConnectionCoroutines {
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

  companion object {
    @JvmStatic
    val dispatcher: CoroutineContext = Dispatchers.IO

    @JvmStatic
    fun getInstance(): ConnectionCoroutines = service()
  }
}
