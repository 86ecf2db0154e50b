package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.Serializable

/**
 * How a client package is started: the executable inside the package and its arguments.
 */
@Serializable
data class Launcher(
    val executable: String,
    val arguments: List<String> = emptyList()
)
