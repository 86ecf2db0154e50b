// Stand-in for the telemetry library's LongCounter: a counter that only grows.
package io.opentelemetry.api.metrics

import java.util.concurrent.atomic.AtomicLong

class LongCounter(val name: String, val unit: String) {
  private val total = AtomicLong()
  val value: Long get() = total.get()

  fun add(value: Long) {
    total.addAndGet(value)
  }
}
