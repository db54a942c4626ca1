package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.frontend.CodeWithMeFrontendBundle
import com.intellij.openapi.ui.Messages

/** Dialogs telling the guest why its session ended; [onClose] runs once the user closed the dialog. */
object GuestNotifications {
  private fun show(key: String, message: String?, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message ?: CodeWithMeFrontendBundle.message("$key.text"), CodeWithMeFrontendBundle.message("$key.title"))
    onClose?.invoke()
  }

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) = show("connection.declined", message, onClose)
  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) = show("guest.limit.reached", null, onClose)
  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) = show("host.exiting", message, onClose)
  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) = show("no.retries.left", null, onClose)
  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) = show("kicked.by.host", null, onClose)
  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) = show("session.ended.by.host", message, onClose)
  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) = show("session.not.found", message, onClose)
  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) = show("free.session.ended", null, onClose)
  fun showFollowingStoppedNotification(project: com.intellij.openapi.project.Project) =
    Messages.showInfoMessage(CodeWithMeFrontendBundle.message("following.stopped"), project.name)
  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = show("error", message, onClose)
}
