/*
 * Exposes DistributionOptionsSerializer as the KSerializer for ConnectionOptions values.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object DocumentSerializers {
    val serializer: KSerializer<ConnectionOptions> get() = DistributionOptionsSerializer
}
