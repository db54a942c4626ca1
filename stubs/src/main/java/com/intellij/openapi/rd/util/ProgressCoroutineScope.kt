// Stand-in for the IntelliJ Platform's rd progress coroutines: a coroutine scope that runs work under a titled background progress.
package com.intellij.openapi.rd.util

import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ProgressCoroutineScope(scope: CoroutineScope, val title: String) : CoroutineScope by scope

suspend fun <T> withBackgroundProgress(title: String, action: suspend (ProgressCoroutineScope) -> T): T = coroutineScope {
  Logger.getInstance("#progress").info("started: $title")
  try {
    action(ProgressCoroutineScope(this, title))
  }
  finally {
    Logger.getInstance("#progress").info("finished: $title")
  }
}
