package com.jetbrains.rd.platform.codeWithMe.monitor

/** The category under which traffic reports are logged. */
class TrafficMeterLogger
