package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.Serializable

/**
 * The runtime a client package runs on.
 */
@Serializable
data class JreInfo(
    val version: String,
    val vendor: String? = null,
    val url: String? = null
)
