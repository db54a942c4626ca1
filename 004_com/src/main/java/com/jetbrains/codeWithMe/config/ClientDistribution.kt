/*
 * Holds, as one serializable value, a client distribution's product code, version, optional
 * client, JRE, extra and fallback endpoints, signature, connection options and capability tags.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization treats properties without defaults, including the nullable title and
 * description, as required, so decoding fails if they are missing. Properties defaulting to null
 * may be left out. The deprecated path and description are still serialized, but any Kotlin
 * reference to them fails to compile.
 */
@Serializable
data class ClientDistribution(
    val productCode: String,
    val version: String,
    val clientUrl: Endpoint? = null,
    val jreUrl: Endpoint? = null,
    val name: String,
    @Deprecated(message = "Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
    val path: String,
    val title: String?,
    @Deprecated(message = "Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
    val description: String?,
    val signature: SignatureInfo? = null,
    val entries: List<Endpoint>,
    val extra: Endpoint? = null,
    val options: ConnectionOptions? = null,
    val tags: Set<Capability>,
    val hint: String? = null,
    val note: String? = null,
    val fallback: Endpoint? = null
)
