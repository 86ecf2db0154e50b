package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.LocalTime
import java.time.temporal.ChronoUnit

class IdleTimer(lifetime: Lifetime) {
    private var lastActivity: LocalTime? = null

    init {
        lifetime.onTermination {
            touch()
        }
    }

    // True while the lifetime is alive and for less than five minutes after it ended.
    fun isIdle(): Boolean {
        val last = lastActivity ?: return true
        val diff = ChronoUnit.MINUTES.between(last, LocalTime.now()).toDouble()
        return diff < 5.0
    }

    private fun touch() {
        lastActivity = LocalTime.now()
    }
}
