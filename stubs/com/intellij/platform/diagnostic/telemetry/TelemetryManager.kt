// Stand-in for the host platform's TelemetryManager: one meter per scope, kept in memory.
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.metrics.Meter
import java.util.concurrent.ConcurrentHashMap

object TelemetryManager {
  private val meters = ConcurrentHashMap<Scope, Meter>()

  @JvmStatic
  fun getMeter(scope: Scope): Meter = meters.computeIfAbsent(scope) { Meter(it.name) }
}
