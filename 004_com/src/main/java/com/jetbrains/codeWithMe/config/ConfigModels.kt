package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable
import java.net.URI

// Launch-config and lobby models named by JsonModules.

@Serializable
data class Endpoint(@Serializable(with = UriSerializer::class) val url: URI) { companion object Serializer }

@Serializable
data class Settings(val values: Map<String, String> = emptyMap())

@Serializable
data class Protocol(val name: String, val version: Int) { companion object Serializer }

@Serializable
data class Version(val value: String)

@Serializable
data class Dependency(val id: String, val version: Version? = null) { companion object Serializer }

@Serializable
data class Manifest(val name: String, val version: Version, val dependencies: List<Dependency> = emptyList()) { companion object Serializer }

@Serializable
data class Token(val value: String, val expiresAtMillis: Long? = null)

@Serializable
data class Session(val id: String, val token: Token? = null) { companion object Serializer }

@Serializable
data class Request(val method: String, val path: String, val body: String? = null) { companion object Serializer }

@Serializable(with = CapabilitySerializer::class)
data class Capability(val id: String)

@Serializable(with = UnknownDefaultEnumSerializer::class)
enum class SourceLocation { Local, Remote, Bundled, Unknown }

@Serializable
data class ConnectionOptions(val idleTimeoutSeconds: Int? = null, val compression: Boolean = false)

@Serializable
data class ConnectionConfig(val host: String, val port: Int, val protocol: Protocol? = null)

@Serializable
data class ConnectionInfo(val sessionId: String, val endpoint: Endpoint)

@Serializable
data class ConnectionInfo2(val sessionId: String, val endpoints: List<Endpoint>, val options: ConnectionOptions? = null)

@Serializable
data class Resource(val path: String, val location: SourceLocation = SourceLocation.Unknown)

@Serializable
data class Bundle(val name: String, val resources: List<Resource> = emptyList())

@Serializable
data class Descriptor(val id: String, val name: String, val version: Version) { companion object Serializer }

@Serializable
data class Attachment(val name: String, val contentType: String, val size: Long)

@Serializable
data class Command(val name: String, val args: List<String> = emptyList()) { companion object Serializer }

@Serializable
data class Lock(val owner: String, val acquiredAtMillis: Long)

@Serializable
data class ArtifactInfo(val name: String, val url: Endpoint, val location: SourceLocation = SourceLocation.Unknown) { companion object Serializer }

@Serializable
data class SignatureInfo(val algorithm: String, val value: String)

@Serializable
data class AuthProvider(val id: String, val endpoint: Endpoint) { companion object Serializer }

@Serializable
data class Event(val type: String, val timestampMillis: Long, val data: Map<String, String> = emptyMap())

/** Capabilities written as one JSON array; its serializer is made once, lazily ([SerializerAccessor]). */
class SerializerHolder(val capabilities: List<Capability>) {
    companion object {
        private val cachedSerializer = lazy(LazyThreadSafetyMode.PUBLICATION) { SerializerHolderSerializer() }

        fun cachedSerializerDelegate(): Lazy<*> = cachedSerializer

        fun serializer() = SerializerAccessor.serializer()
    }
}
