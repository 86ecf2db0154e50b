package com.jetbrains.thinclient.session

import com.intellij.openapi.util.BuildNumber
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.result.LinkConnected
import com.jetbrains.thinclient.session.result.LinkFailure
import com.jetbrains.thinclient.session.result.LinkResult
import com.jetbrains.thinclient.session.result.VersionMismatch
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope

/** Starts the connection flow for a link: checks the link, then hands back how to run the connection. */
object ConnectionFlowRunner {
  private val schemes = setOf("tcp", "ws", "wss", "http", "https")

  fun run(arguments: ConnectionFlowArguments): LinkResult {
    val url = arguments.url
    if (url.scheme?.lowercase() !in schemes || url.host.isNullOrEmpty()) {
      return LinkFailure(IllegalArgumentException("not a connection link: $url"))
    }
    val hostBuild = url.rawQuery?.split('&')?.firstOrNull { it.startsWith("build=") }?.substringAfter('=')
      ?.let { BuildNumber.fromString(it) }
    val clientBuild = BuildNumber.currentVersion()
    if (hostBuild != null && hostBuild != clientBuild) {
      return VersionMismatch(hostBuild, clientBuild)
    }
    return LinkConnected { flow ->
      coroutineScope {
        val lifetime = LifetimeDefinition()
        try {
          ConnectRetryLambda(flow.value, ConnectionProgressWindow(), SecureWirePinHandler()) { result ->
            ClientSessionSetup.runSessionScope(result) { awaitCancellation() }
          }.invoke(this, lifetime)
        }
        finally {
          lifetime.terminate()
        }
      }
    }
  }
}
