package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

class IdleTimer(lifetime: Lifetime) {
    private var lastActivity: LocalDateTime? = null

    init {
        lifetime.onTermination {
            touch()
        }
    }

    // True while the lifetime is alive and for less than five minutes after it ended.
    fun isIdle(): Boolean {
        val last = lastActivity ?: return true
        val diff = ChronoUnit.MINUTES.between(last, LocalDateTime.now()).toDouble()
        return diff < 5.0
    }

    private fun touch() {
        lastActivity = LocalDateTime.now()
    }
}
