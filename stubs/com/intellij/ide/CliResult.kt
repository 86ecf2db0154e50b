// Stand-in for the host platform's result of a command line handed to a running instance: an exit code and a message.
package com.intellij.ide

class CliResult(val exitCode: Int, val message: String?) {
  override fun toString(): String = "CliResult(exitCode=$exitCode, message=$message)"

  companion object {
    @JvmField
    val OK: CliResult = CliResult(0, null)
  }
}
