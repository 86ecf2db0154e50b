package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.Serializable

/**
 * A downloadable build: its number, where to get it and how to check it.
 */
@Serializable
data class Build(
    val buildNumber: String,
    val url: String? = null,
    val checksum: String? = null
)
