package com.jetbrains.rd.platform.codeWithMe.P

import com.intellij.ide.P.L.y

/** What the host says about its product: its code, the plug-ins it runs, whether it is a trial build, its version. */
class q(
  private val productCode: String,
  plugins: List<y>,
  private val trial: Boolean = false,
  private val version: String? = null,
  private val releaseDate: String? = null,
) {
  private val plugins = plugins.toList()

  fun productCode(): String = productCode

  /** The host's plug-ins. */
  fun P(): List<y> = plugins

  /** Whether the host runs a trial build. */
  fun L(): Boolean = trial

  fun r(): String? = version

  fun y(): String? = releaseDate
}
