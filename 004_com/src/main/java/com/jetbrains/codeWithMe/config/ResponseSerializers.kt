/*
 * Exposes SerializerRegistry, typed as the KSerializer for LaunchConfig values.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object ResponseSerializers {
    val serializer: KSerializer<LaunchConfig> get() = SerializerRegistry
}
