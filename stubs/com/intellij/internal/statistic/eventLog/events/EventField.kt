// Stand-in for the host platform's statistics event field: a name and how a value is written.
package com.intellij.internal.statistic.eventLog.events

open class EventField<T>(val name: String, private val format: (T) -> String = { it.toString() }) {
  fun write(value: T): String = format(value)
}
