// Stand-in for the telemetry library's Meter: makes named counters and keeps them.
package io.opentelemetry.api.metrics

import java.util.concurrent.ConcurrentHashMap

class Meter(val scope: String) {
  val counters = ConcurrentHashMap<String, LongCounter>()

  fun counterBuilder(name: String): LongCounterBuilder = LongCounterBuilder(this, name)
}
