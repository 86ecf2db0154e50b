// Stand-in for the host platform's notification manager: only the client property that marks a notification balloon's content.
package com.intellij.notification.impl

object NotificationsManagerImpl {
  const val NOTIFICATION_BALLOON_FLAG = "NotificationsManagerImpl.notificationBalloon"
}
