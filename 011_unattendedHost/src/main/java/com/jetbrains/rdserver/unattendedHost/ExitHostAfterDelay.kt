/*
 * Suspends for delayMillis milliseconds, then calls the no-argument exit(); cancelling the
 * coroutine during the delay skips the exit.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

internal suspend fun exitHostAfterDelay(delayMillis: Int) {
    delay(delayMillis.milliseconds)
    ApplicationManager.getApplication().exit()
}
