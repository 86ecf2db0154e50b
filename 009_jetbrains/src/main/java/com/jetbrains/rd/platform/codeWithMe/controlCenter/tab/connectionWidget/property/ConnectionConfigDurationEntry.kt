package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A duration as entered in the tab: the typed number and the chosen unit. */
data class ConnectionConfigDurationEntry(val value: String, val unit: DurationUnit) {
  fun toKotlinDurationOrNull(): Duration? {
    val number = value.trim().toLongOrNull() ?: return null
    if (number < 0) return null
    return number.toDuration(unit)
  }
}
