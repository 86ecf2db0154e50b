package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

/** Sent with a client's remote call: the last request the client queued, so the host applies patches in order. */
@Serializable
data class PatchEngineSynchronizationData(val lastQueuedRequest: Long)
