// Stand-in for the protocol's generated diagnostics model: the round-trip times the host measures and shares.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

class CodeWithMeDiagnosticsModel {
  /** Round trip of a ping answered on the protocol thread, in milliseconds (-1 while unknown). */
  val pingDirect: Property<Long> = Property(-1L)

  /** Round trip of a ping answered on the UI thread, in milliseconds (-1 while unknown). */
  val pingUiThread: Property<Long> = Property(-1L)
}
