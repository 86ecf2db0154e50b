/*
 * Serializable invite record with display text, two URIs, roles, participants and optional user,
 * token, user cap and build options.
 */
package com.jetbrains.codeWithMe.protocol

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Defaulted fields may be omitted when decoding; UriSerializer handles java.net.URI, which
 * kotlinx.serialization lacks built in.
 */
@Serializable
data class InviteLink(
    val name: String,
    val description: String? = null,
    @Serializable(UriSerializer::class)
    val primaryUri: URI,
    @Serializable(UriSerializer::class)
    val secondaryUri: URI,
    val user: UserInfo? = null,
    val roles: Set<ModuleDescriptor>,
    val token: String? = null,
    val participants: List<Participant>,
    val maxUsers: Int? = null,
    val options: Build? = null,
)
