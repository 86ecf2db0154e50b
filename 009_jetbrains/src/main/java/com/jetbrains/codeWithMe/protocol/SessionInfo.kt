/*
 * Carries a session's required name and optional display texts.
 */
package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.Serializable

/**
 * Fields missing when decoding fall back to null, so only name must be present.
 */
@Serializable
data class SessionInfo(
    val name: String,
    val title: String? = null,
    val subtitle: String? = null,
    val summary: String? = null,
    val description: String? = null,
    val footer: String? = null
)
