/*
 * Holds one shared logger, registered under the TrafficMeterLogger class.
 */
package com.jetbrains.rd.platform.codeWithMe.monitor

import com.intellij.openapi.diagnostic.Logger

object ReportLogger {
    val logger: Logger = Logger.getInstance(TrafficMeterLogger::class.java)
}
