/*
 * Declares the contract for a connection registry: a mutable mode, the current settings, lookup of
 * entities and names by id, byte counters per id, and binding of an entity to a lifetime.
 */
package com.intellij.platform.split.connection.session

import com.intellij.platform.split.connection.core.protocol.entity.ConnectionSettings
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireable
import com.jetbrains.rd.util.lifetime.Lifetime

interface ConnectionRegistry {
    var mode: ConnectionMode

    val settings: ConnectionSettings

    /**
     * Nullable lookup, unlike getEntity, which returns a non-null value for the same id.
     */
    fun findEntity(id: Long): ConnectionSettings?

    fun getEntity(id: Long): ConnectionSettings

    fun getRdIds(): Array<RdId>

    fun getNameById(id: Long): String?

    fun addBytes(id: Long, numBytes: Long)
    /**
     * Counterpart of addBytes; both take an entity id and a byte count.
     */
    fun removeBytes(id: Long, numBytes: Long)

    fun bindEntity(lifetime: Lifetime, entity: IRdWireable)
}
