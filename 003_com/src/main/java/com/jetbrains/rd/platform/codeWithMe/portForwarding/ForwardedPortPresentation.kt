package com.jetbrains.rd.platform.codeWithMe.portForwarding

import javax.swing.Icon

/** How a forwarded port is shown to users; unset parts fall back to the defaults of its status. */
class ForwardedPortPresentation(
  var name: String? = null,
  var description: String? = null,
  var icon: Icon? = null,
  var tooltip: String? = null,
)
