package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state

import kotlin.time.DurationUnit

/** A stored duration setting: the number and its unit. */
data class ConnectionConfigDurationStateProperty(var value: Long = 0L, var unit: DurationUnit = DurationUnit.MILLISECONDS)
