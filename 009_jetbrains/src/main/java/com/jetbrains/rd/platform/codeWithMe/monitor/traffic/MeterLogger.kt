/*
 * Holds the shared logger TrafficMeter writes trace output to.
 */
package com.jetbrains.rd.platform.codeWithMe.monitor.traffic

import com.intellij.openapi.diagnostic.Logger

object MeterLogger {
    val logger: Logger = Logger.getInstance(TrafficMeter::class.java)
}
