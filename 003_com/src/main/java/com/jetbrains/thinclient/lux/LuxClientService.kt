package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.statistics.wire.WireStatistics

/** The client's Lux state: the wire statistics of the current connection, when gathered. */
class LuxClientService {
  @Volatile
  var wireStats: WireStatistics? = null

  companion object {
    fun getInstance(): LuxClientService = service()
  }
}
