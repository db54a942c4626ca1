/*
 * Gives access to EventSerializer as the KSerializer for Event.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object EventSerializers {
    val serializer: KSerializer<Event> get() = EventSerializer
}
