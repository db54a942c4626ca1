/*
 * Collects contextual serializers for the config types in one SerializersModule and builds two
 * Json instances, compact and pretty, whose builder configurations both install that module.
 * Because those configurations read module from this object, module must stay declared before
 * compactJson and prettyJson, or they would read it before it is assigned. Calling
 * ensureInitialized does nothing itself but forces the object, and so all three properties, to be
 * created.
 */
package com.jetbrains.codeWithMe.config

import java.net.URI
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual

object JsonModules {
    fun ensureInitialized() = Unit

    /**
     * Each class may be bound to only one serializer; adding a different one for an already listed
     * class makes building the module fail.
     */
    val module: SerializersModule = SerializersModule {
        contextual(Endpoint.Serializer.serializer())
        contextual(Settings.Companion.serializer())

        contextual(Protocol.Serializer.serializer())
        contextual(Manifest.Serializer.serializer())
        contextual(Session.Serializer.serializer())
        contextual(Request.Serializer.serializer())
        contextual(Capability::class, CapabilitySerializer())
        contextual(SourceLocation::class, UnknownDefaultEnumSerializer())
        contextual(SerializerHolder::class, SerializerHolderSerializer())
        contextual(ConnectionConfig.Companion.serializer())
        contextual(ConnectionInfo.Companion.serializer())
        contextual(Token.Companion.serializer())
        contextual(Bundle.Companion.serializer())
        contextual(Resource.Companion.serializer())
        contextual(Descriptor.Serializer.serializer())
        contextual(ClientDistribution.Companion.serializer())
        contextual(Attachment.Companion.serializer())
        contextual(Command.Serializer.serializer())
        contextual(Lock.Companion.serializer())
        contextual(Version.Companion.serializer())
        contextual(LaunchConfig.Companion.serializer())
        contextual(ArtifactInfo.Serializer.serializer())
        contextual(SignatureInfo.Companion.serializer())
        contextual(AuthProvider.Serializer.serializer())
        contextual(ConnectionOptions.Companion.serializer())
        // UriSerializer is bound to java.net.URI by explicit class.
        contextual(URI::class, UriSerializer)
        contextual(ConnectionInfo2.Companion.serializer())
        contextual(Event.Companion.serializer())
        contextual(Dependency.Serializer.serializer())
    }

    val compactJson = Json(builderAction = CompactJsonConfig)

    val prettyJson = Json(builderAction = PrettyJsonConfig)
}
