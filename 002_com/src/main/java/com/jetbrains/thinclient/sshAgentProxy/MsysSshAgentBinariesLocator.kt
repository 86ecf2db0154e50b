package com.jetbrains.thinclient.sshAgentProxy

import java.nio.file.Path

/** Where the bundled ssh-agent and ssh-add binaries are (system property ssh.agent.binaries, else those on PATH). */
object MsysSshAgentBinariesLocator {
  @JvmStatic
  fun getMsysSshAgentDirectory(): Path = Path.of(System.getProperty("ssh.agent.binaries", ""))
}
