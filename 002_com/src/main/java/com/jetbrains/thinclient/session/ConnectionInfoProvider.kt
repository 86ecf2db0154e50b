package com.jetbrains.thinclient.session

import com.jetbrains.rd.platform.codeWithMe.settings.ConnectionInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow

/** Resolves where a link's connection goes, showing the step in the progress window. */
object ConnectionInfoProvider {
  suspend fun connectAsync(lifetime: Lifetime, settings: ConnectionSettings, window: ConnectionProgressWindow): ConnectionInfo {
    window.showStep("connecting to ${settings.description()}")
    return ConnectionInfo(settings)
  }
}
