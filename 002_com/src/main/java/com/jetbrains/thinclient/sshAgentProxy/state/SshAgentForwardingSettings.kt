package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/**
 * The client's agent forwarding settings: whether forwarding is on (system property ssh.agent.forwarding, default
 * on), the saved connection, the one allowed for this session and the user's last dialog choice.
 */
class SshAgentForwardingSettings {
  var forwardingEnabled: Boolean = System.getProperty("ssh.agent.forwarding", "true").toBoolean()
    set(value) {
      field = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).onChanged()
    }

  /** Saved parameters; the ones allowed for this session take their place while it lasts. */
  var savedConnectionParams: ConnectionParams? = null

  var currentSessionParams: ConnectionParams? = null

  val connectionParams: ConnectionParams?
    get() = currentSessionParams ?: savedConnectionParams

  var lastDialogAuthState: AuthDialogState? = null

  companion object {
    private val instance = SshAgentForwardingSettings()

    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = instance
  }
}
