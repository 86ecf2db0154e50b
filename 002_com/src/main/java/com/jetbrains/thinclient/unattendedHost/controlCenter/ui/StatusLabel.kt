package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ui.components.JBLabel
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate

/** The host label's status: an icon for the kind, the message as its text and tooltip. */
open class StatusLabel : JBLabel() {
  var kind: StatusLabelUpdate.Kind? = null
    private set

  fun updateStatus(kind: StatusLabelUpdate.Kind, message: String?) {
    this.kind = kind
    icon = if (kind == StatusLabelUpdate.Kind.CONNECTED) null else AllIcons.General.BalloonInformation
    text = message ?: ""
    toolTipText = message
  }
}
