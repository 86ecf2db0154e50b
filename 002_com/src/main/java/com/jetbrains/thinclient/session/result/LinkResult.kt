package com.jetbrains.thinclient.session.result

import com.intellij.openapi.util.BuildNumber
import com.jetbrains.thinclient.session.ConnectionSettings
import kotlinx.coroutines.flow.StateFlow

/** How a connection flow started from a link ended. */
sealed class LinkResult

/** The link was handed to a client that already runs; nothing more to do here. */
class LinkSuccess : LinkResult()

/** The link could not be followed. */
class LinkFailure(val cause: Throwable?) : LinkResult()

/** The host runs another build than this client. */
class VersionMismatch(val hostBuild: BuildNumber, val clientBuild: BuildNumber) : LinkResult()

/** Connected; [follow] runs the session and follows changes of the link until cancelled. */
class LinkConnected(val follow: suspend (StateFlow<ConnectionSettings>) -> Unit) : LinkResult()
