package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

object SerializerAccessor {
    fun serializer(): KSerializer<SerializerHolder> =
        cachedSerializer.value as KSerializer<SerializerHolder>

    // The serializer is created lazily and held by SerializerHolder.
    private val cachedSerializer: Lazy<*>
        get() = SerializerHolder.cachedSerializerDelegate()
}
