package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

internal val logger: Logger = logger<ThinClientFontMetricsReporterBase>()

/** Reports the client's font metrics to the host for a remote control session. */
interface ThinClientFontMetricsReporterBase {
  /** Reports the metrics now and again whenever the monitors, look and feel, editor scheme or settings change. */
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Text was rendered in a size the reported metrics did not foresee: reports the metrics of [g]'s font. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
