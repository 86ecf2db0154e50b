// Stand-in for the host platform's application mode flags; the remote development host mode is set by
// the system property "remote.dev.host" (true/false).
package com.intellij.idea

object AppMode {
  @JvmStatic
  fun isRemoteDevHost(): Boolean = System.getProperty("remote.dev.host", "true").toBoolean()
}
