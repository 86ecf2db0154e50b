package com.jetbrains.thinclient.unattendedHost.controlCenter

/** The status the host label shows next to the host's name: its kind (the icon) and a message. */
data class StatusLabelUpdate(val kind: Kind, val message: String?) {
  enum class Kind { CONNECTED, CONNECTING, WARNING, ERROR }
}
