package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.Serializable

/**
 * A module (or permission) a client package carries, by name and optional version.
 */
@Serializable
data class ModuleDescriptor(
    val name: String,
    val version: String? = null
)
