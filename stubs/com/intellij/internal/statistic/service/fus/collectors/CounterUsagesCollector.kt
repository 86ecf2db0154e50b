// Stand-in for the host platform's counter statistics collector, registered as
// <statistics.counterUsagesCollector implementationClass=".."/>.
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.eventLog.EventLogGroup

abstract class CounterUsagesCollector {
  abstract fun getGroup(): EventLogGroup
}
