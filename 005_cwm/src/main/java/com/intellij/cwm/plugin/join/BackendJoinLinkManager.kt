package com.intellij.cwm.plugin.join

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay

/** The project's current Code With Me session on the backend and the join link data it was created from. */
class BackendJoinLinkManager {
  @Volatile
  var currentSessionId: String? = null

  @Volatile
  var joinLinkData: Any? = null

  companion object {
    @JvmStatic
    fun getInstance(project: Project): BackendJoinLinkManager = project.service()
  }
}

/** Runs [action] up to [attempts] times, waiting a second and [factor] times longer after each further failure. */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, action: suspend () -> T): T {
  var delayMillis = 1000.0
  repeat(attempts - 1) {
    try {
      return action()
    }
    catch (e: Exception) {
      delay(delayMillis.toLong())
      delayMillis *= factor
    }
  }
  return action()
}
