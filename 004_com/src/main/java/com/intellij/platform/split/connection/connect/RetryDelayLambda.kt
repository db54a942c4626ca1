package com.intellij.platform.split.connection.connect

import com.intellij.platform.split.connection.config.timeouts.ConnectionTimeoutSettings
import kotlinx.coroutines.delay

internal class RetryDelayLambda() {
  suspend operator fun invoke() {
    // No delay when there are no states
    TransportInfo.states ?: return
    delay(ConnectionTimeoutSettings.retryDelay.value)
  }
}
