// Stand-in for the host platform's statistics event with two fields.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.StatisticsEventLog

class EventId2<T1, T2>(val group: EventLogGroup, val eventId: String, private val field1: EventField<T1>, private val field2: EventField<T2>) {
  fun log(value1: T1, value2: T2) {
    StatisticsEventLog.log(group, eventId, linkedMapOf(field1.name to field1.write(value1), field2.name to field2.write(value2)))
  }
}
