// Stand-in for the host platform's TargetPlatform: the operating system family of a target.
package com.intellij.execution.target

data class TargetPlatform(val platform: String) {
  companion object {
    @JvmField
    val UNIX = TargetPlatform("Unix")
  }
}
