/*
 * Gives access to ProtocolSerializer as the KSerializer for Protocol.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object ProtocolSerializers {
    val serializer: KSerializer<Protocol> get() = ProtocolSerializer
}
