// Stand-in for the host platform's usage-statistics recorder: keeps the logged events in memory.
package com.intellij.internal.statistic.eventLog

import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.CopyOnWriteArrayList

object StatisticsEventLog {
  private val LOG = Logger.getInstance(StatisticsEventLog::class.java)
  val events = CopyOnWriteArrayList<String>()

  fun log(group: EventLogGroup, eventId: String, data: Map<String, String>) {
    val line = "${group.id} v${group.version} $eventId $data"
    events.add(line)
    LOG.info("statistics: $line")
  }
}
