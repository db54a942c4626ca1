package com.intellij.platform.split.connection.statistics.wire

import com.intellij.platform.split.connection.statistics.entity.data.LinkRequest
import com.jetbrains.rd.framework.RdId
import java.util.concurrent.ConcurrentHashMap

/** How a connection's wire traffic is counted: in total or per protocol entity. */
enum class WireStatsMode { Total, PerEntity }

/** A connection's wire statistics; per entity, each entity's counters by its id. */
class WireStatistics(private val mode: WireStatsMode) {
  private val entities = ConcurrentHashMap<RdId, LinkRequest>()

  fun getStatisticsMode(): WireStatsMode = mode

  fun getEntityStatistics(rdid: RdId): LinkRequest = entities.computeIfAbsent(rdid) { LinkRequest(it) }
}
