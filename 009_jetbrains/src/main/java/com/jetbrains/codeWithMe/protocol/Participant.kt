package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.Serializable

/**
 * A participant of a session (or a plugin taking part in a client package): an id and a display name.
 */
@Serializable
data class Participant(
    val id: String,
    val name: String? = null
)
