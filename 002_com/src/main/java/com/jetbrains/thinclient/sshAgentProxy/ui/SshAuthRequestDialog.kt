package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the user whether the host may use the local SSH agent for the requesting process. The answer comes from the
 * system property ssh.agent.dialog.answer (allow, allow-session or deny; default deny): no one answers a dialog here.
 */
class SshAuthRequestDialog(
  private val scope: CoroutineScope,
  private val state: AuthDialogState,
  private val requester: SshRequesterProcessInfo,
) {
  private var chosenAccess = ProvideAccessType.AllowForThisRequest

  /** 0 when the user allows the request, 1 when they refuse. */
  fun show(): Int {
    val answer = System.getProperty("ssh.agent.dialog.answer", "deny")
    Messages.shown.add("SSH agent request: ${requester.commandLine ?: "unknown process"} (pid ${requester.pid}): $answer")
    return when (answer) {
      "allow" -> 0.also { chosenAccess = ProvideAccessType.AllowForThisRequest }
      "allow-session" -> 0.also { chosenAccess = ProvideAccessType.AllowForSession }
      else -> 1
    }
  }

  fun applyChangesToState() {
    state.accessType = chosenAccess
  }
}
