// Stand-in for the host platform's statistics fields.
package com.intellij.internal.statistic.eventLog.events

import java.awt.event.MouseEvent

object EventFields {
  @Suppress("FunctionName")
  inline fun <reified T : kotlin.Enum<T>> Enum(name: String): EventField<T> = EventField(name)

  /** The kind of input that caused an event: a mouse click, or none. */
  @JvmField
  val InputEventByMouseEvent: EventField<MouseEvent?> = EventField("input_event") { e -> if (e == null) "none" else "mouse click ${e.button}" }
}
