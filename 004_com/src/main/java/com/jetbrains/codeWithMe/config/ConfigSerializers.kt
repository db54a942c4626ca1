package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URI

/** Writes an enum by name; a name this build does not know reads back as [unknown]. */
open class EnumSerializerBase<E : Enum<E>>(private val values: Array<E>, private val unknown: E) : KSerializer<E> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(unknown.declaringJavaClass.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: E) = encoder.encodeString(value.name)

    override fun deserialize(decoder: Decoder): E {
        val name = decoder.decodeString()
        return values.firstOrNull { it.name == name } ?: unknown
    }
}

/** A capability (plugin id) is written as its plain id. */
class CapabilitySerializer : KSerializer<Capability> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(Capability::class.java.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Capability) = encoder.encodeString(value.id)

    override fun deserialize(decoder: Decoder) = Capability(decoder.decodeString())
}

class SerializerHolderSerializer : KSerializer<SerializerHolder> {
    private val capability: KSerializer<Any> by lazy(DefaultSerializerSupplier)
    private val list by lazy { ListSerializer(capability) }

    override val descriptor: SerialDescriptor get() = list.descriptor

    override fun serialize(encoder: Encoder, value: SerializerHolder) = encoder.encodeSerializableValue(list, value.capabilities)

    override fun deserialize(decoder: Decoder) = SerializerHolder(decoder.decodeSerializableValue(list).map { it as Capability })
}

object UriSerializer : KSerializer<URI> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(URI::class.java.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}

object DistributionOptionsSerializer : KSerializer<ConnectionOptions> by ConnectionOptions.serializer()

object EventSerializer : KSerializer<Event> by Event.serializer()

object ProtocolSerializer : KSerializer<Protocol> by Protocol.serializer()

object RequestSerializer : KSerializer<Request> by Request.serializer()

object SerializerRegistry : KSerializer<LaunchConfig> by LaunchConfig.serializer()
