package com.jetbrains.rdserver.ui.notification

import java.util.concurrent.atomic.AtomicInteger

/** Notifications being sent to the client right now; expiry waits until none are in flight. */
internal object NotificationFlowState {
  val sendsInFlight = AtomicInteger()
}

/** The number of notification sends still in flight: 0 when the flow is idle. */
internal suspend fun flowState(): Int = NotificationFlowState.sendsInFlight.get()
