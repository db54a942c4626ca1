package com.intellij.platform.split.connection.core.protocol.entity

import com.jetbrains.rd.framework.RdId

/** A protocol entity's registration: its id, name and the bytes queued for it. */
data class ConnectionSettings(val id: Long, val rdId: RdId, val name: String) {
  @Volatile
  var pendingBytes: Long = 0
}
