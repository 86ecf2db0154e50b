package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic

/** Told when the agent forwarding settings change. */
interface SshAgentForwardingSettingsListener {
  fun onChanged()

  companion object {
    @JvmField
    val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic("SSH agent forwarding settings", SshAgentForwardingSettingsListener::class.java)
  }
}
