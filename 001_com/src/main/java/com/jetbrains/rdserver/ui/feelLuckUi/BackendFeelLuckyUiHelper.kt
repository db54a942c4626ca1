package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.ConcurrentHashMap

/** Marks UI a client's action brings up while it runs, so that UI is shown to that client ("feel lucky" UI). */
class BackendFeelLuckyUiHelper private constructor() {
  @Volatile
  var currentMarker: Any? = null
    private set

  fun <T> executeWithUiInteractionMarker(token: Any, action: () -> T): T {
    val previous = currentMarker
    currentMarker = token
    try {
      return action()
    } finally {
      currentMarker = previous
    }
  }

  companion object {
    private val instances = ConcurrentHashMap<ClientAppSession, BackendFeelLuckyUiHelper>()

    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = instances.computeIfAbsent(session) { BackendFeelLuckyUiHelper() }
  }
}
