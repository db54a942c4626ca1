/*
 * Gives access to RequestSerializer as the KSerializer for Request.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object RequestSerializers {
    val serializer: KSerializer<Request> get() = RequestSerializer
}
