/*
 * Expires a notification on invoke by flagging its model as expired, then terminating the lifetime
 * it was given.
 */
package com.jetbrains.rdserver.ui.notification

import com.jetbrains.codeWithMe.model.NewNotificationModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

private class `BackendNotificationsHostSendNotificationExpiry`(
  private val model: NewNotificationModel,
  private val lifetime: LifetimeDefinition,
) {
  suspend operator fun invoke() {
    // A non-zero flow state skips the expiry entirely
    if (flowState() != 0) return
    model.isExpired.set(true)
    // Termination runs only after the expired flag has been set, so the flag is written first.
    lifetime.terminate()
  }
}
