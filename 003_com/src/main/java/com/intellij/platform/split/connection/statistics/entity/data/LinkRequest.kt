package com.intellij.platform.split.connection.statistics.entity.data

import com.jetbrains.rd.framework.RdId

/** Per-entity wire statistics of one protocol entity. */
class LinkRequest(val entity: RdId)
