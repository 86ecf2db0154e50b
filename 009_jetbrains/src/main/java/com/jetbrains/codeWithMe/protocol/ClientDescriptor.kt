package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.Serializable

/**
 * Serializable description of a client package, its JRE and its modules.
 */
@Serializable
data class ClientDescriptor(
  val productCode: String,

  val clientUrl: String,

  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientBuild: String,

  val jreUrl: String?,

  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreBuild: String?,

  val modules: Set<ModuleDescriptor>,
  val plugins: List<Participant>? = null,
  val productName: String? = null,
  val productVersion: String? = null
)
