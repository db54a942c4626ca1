// Stand-in for the platform's notifications manager: the client property marking notification balloons.
package com.intellij.notification.impl

class NotificationsManagerImpl {
  companion object {
    const val NOTIFICATION_BALLOON_FLAG: String = "NotificationsManagerImpl.NotificationBalloon"
  }
}
