package com.jetbrains.thinclient.connection.reason

import com.jetbrains.rd.platform.codeWithMe.connection.RejectReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The text shown to the user for a refused connection. */
class RejectReasonDescription(private val reason: RejectReason) {
  fun message(): String = PlatformFrontendSplitBundle.message("connection.rejected." + reason.name)
}
