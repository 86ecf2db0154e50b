package com.intellij.cwm.frontend.notifications

import com.intellij.openapi.ui.Messages
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The dialogs a guest sees when its session ends; each calls [onClose] once the user has closed it. */
object GuestNotifications {
  private fun show(text: String, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(text, PlatformFrontendSplitBundle.message("notification.title"))
    onClose?.invoke()
  }

  private fun withReason(key: String, message: String?): String =
    PlatformFrontendSplitBundle.message(key) + (message?.let { " ($it)" } ?: "")

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) = show(PlatformFrontendSplitBundle.message("notification.guest.limit.reached"), onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) = show(PlatformFrontendSplitBundle.message("notification.no.retries.left"), onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) =
    show(PlatformFrontendSplitBundle.message("notification.session.not.found", message), onClose)

  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) = show(withReason("notification.connection.declined", message), onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) = show(PlatformFrontendSplitBundle.message("notification.free.session.ended"), onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) = show(PlatformFrontendSplitBundle.message("notification.kicked"), onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) = show(withReason("notification.session.ended", message), onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) = show(withReason("notification.host.exiting", message), onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = show(message, onClose)
}
