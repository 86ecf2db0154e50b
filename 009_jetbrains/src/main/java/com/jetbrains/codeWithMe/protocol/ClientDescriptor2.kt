package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.Serializable

/**
 * Describes a client and its jre
 */
@Serializable
data class ClientDescriptor2(
    val productCode: String,
    val buildNumber: String,
    val clientBuild: Build? = null,
    val jreBuild: Build? = null,
    val clientUrl: String,

    /**
     * Do not use, only compatibleClientUrl defines a unique ID for client
     */
    @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
    val jreUrl: String,
    val clientFlavor: String?,

    /**
     * Do not use, only compatibleJreUrl defines a unique ID for jre
     */
    @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
    val jreFlavor: String?,

    val jreInfo: JreInfo? = null,
    val plugins: List<Build>,
    val pluginBuild: Build? = null,
    val launcher: Launcher? = null,
    val permissions: Set<ModuleDescriptor>,
    val signature: String? = null,
    val checksum: String? = null,
    val extraBuild: Build? = null
)
