package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.actionSystem.ActionManager

/**
 * Opens a dialog of the unattended host that a command line asked for, by performing the action that shows it.
 * Each action id asked for is recorded in [invoked]; an id the action manager does not know is only recorded.
 */
class ShowDialogStarter {
  val invoked: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

  suspend fun invokeAction(actionId: String) {
    invoked += actionId
    ActionManager.getInstance().getAction(actionId)
  }
}
