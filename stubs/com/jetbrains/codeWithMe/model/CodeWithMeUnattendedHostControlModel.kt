// Stand-in for the protocol's generated unattended-host control model: the host's licence and plug-in answers.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

class CodeWithMeUnattendedHostControlModel {
  /** Whether the host's licence covers the client; the host answers (with no handler set the call fails). */
  val isLicenseValid: RdCall<Unit, Boolean> = RdCall()

  /** Whether the host has a plug-in enabled. */
  val isPluginEnabled: RdCall<String, Boolean> = RdCall()

  /** The client's licensing state, as JSON, shared with the host. */
  val licensingFacadeJson: Property<String?> = Property(null)
}
