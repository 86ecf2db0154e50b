package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import javax.swing.Icon

/** Where a forwarded port stands: listening, waiting for its counterpart port, or failed. */
sealed class PortForwardingStatus {
  object Success : PortForwardingStatus()

  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon get() = AllIcons.General.BalloonInformation
    fun getMessage(forwardedPort: ForwardedPort?): String =
      if (forwardedPort == null) "Waiting for a port" else "Waiting for port ${forwardedPort.targetPortNumber} to be forwarded"
  }

  data class Error(val reason: String) : PortForwardingStatus()
}
