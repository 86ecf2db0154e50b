package com.jetbrains.thinclient.session

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger

/** The host did not confirm the client's licence: the client stops. */
object LicenseCheckFailureHandler {
  fun handle() {
    Logger.getInstance(LicenseCheckFailureHandler::class.java).error("the host did not confirm the licence; the client stops")
    ApplicationManager.getApplication().exit(true, true, false)
  }
}
