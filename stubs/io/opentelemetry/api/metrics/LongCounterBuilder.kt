// Stand-in for the telemetry library's LongCounterBuilder.
package io.opentelemetry.api.metrics

class LongCounterBuilder(private val meter: Meter, private val name: String) {
  private var unit = ""

  fun setUnit(unit: String): LongCounterBuilder = apply { this.unit = unit }

  fun build(): LongCounter = LongCounter(name, unit).also { meter.counters[name] = it }
}
