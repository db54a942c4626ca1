/*
 * Returns a fresh CapabilitySerializer on each call, cast unchecked to KSerializer of Any.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object DefaultSerializerSupplier : () -> KSerializer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = CapabilitySerializer() as KSerializer<Any>
}
