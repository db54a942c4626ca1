/*
 * Keeps transport creators in a mutable list, added one at a time or in bulk, filters them by
 * transport type, and suspends in connect until it returns non-null TransportInfo.
 */
package com.intellij.platform.split.connection.connect

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

interface TransportCreatorRegistry {
  val creators: MutableList<TransportCreator>
  fun addCreator(creator: TransportCreator)
  fun addCreators(creators: List<TransportCreator>)
  fun getCreatorsOf(transportType: TransportType): List<TransportCreator>
  suspend fun connect(lifetime: Lifetime): TransportInfo
}
