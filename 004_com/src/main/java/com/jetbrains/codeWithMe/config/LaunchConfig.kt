package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * Before contemplating changing something make sure
 * it is not needed for serialization / deserialization.
 */
@Serializable
data class LaunchConfig(
  val productName: String,
  val productVersion: String,
  @Deprecated(level = DeprecationLevel.ERROR, message = "Do not use, only compatibleClientUrl defines a unique ID for client")
  val compatibleClientUrl: String,
  val clientUrl: String?,
  @Deprecated(level = DeprecationLevel.ERROR, message = "Do not use, only compatibleJreUrl defines a unique ID for jre")
  val compatibleJreUrl: String?,
  val plugins: Set<Capability>,

  // optional fields, omitted from the serialized form while null
  val artifacts: List<ArtifactInfo>? = null,
  val jreVersion: String? = null,
  val extraArgs: String? = null)
