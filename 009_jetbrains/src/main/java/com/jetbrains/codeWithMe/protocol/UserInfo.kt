package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.Serializable

/**
 * The user who issued an invite link.
 */
@Serializable
data class UserInfo(
    val name: String,
    val email: String? = null
)
