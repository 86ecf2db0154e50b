/*
 * Gives Kotlin callers ClientWireRegistry's time formatter through a singleton.
 */
package com.jetbrains.rd.platform.codeWithMe.registry

import java.time.format.DateTimeFormatter

object TimeFormatters {
    fun getFormatter(): DateTimeFormatter = ClientWireRegistry.getTimeFormatter()
}
