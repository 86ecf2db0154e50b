package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

/** The backend's debugger service for clients. */
object BackendDebuggerHost {
  /** Whether [appSession]'s client gets the debugger as a backend-drawn (lux) tool window: only a controlling client, and only when enabled. */
  fun useLuxDebugger(appSession: ClientAppSession): Boolean =
    appSession.isController && Registry.`is`("rdserver.lux.debugger", false)
}
