// Stand-in for the host platform's ActionUtil: client-property keys of presentations.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.util.Key

object ActionUtil {
  /** Actions shown inline next to an item. */
  @JvmField
  val INLINE_ACTIONS: Key<List<AnAction>> = Key.create("INLINE_ACTIONS")

  /** Updates the action for the event; whether it may be performed (enabled, and visible when that matters). */
  @JvmStatic
  fun lastUpdateAndCheckDumb(action: com.intellij.openapi.actionSystem.AnAction, event: com.intellij.openapi.actionSystem.AnActionEvent, visibilityMatters: Boolean): Boolean {
    action.update(event)
    val presentation = event.presentation
    return presentation.isEnabled && (!visibilityMatters || presentation.isVisible)
  }

  /** Performs the action (no indexing runs here, so every action may run). */
  @JvmStatic
  fun performDumbAwareWithCallbacks(action: com.intellij.openapi.actionSystem.AnAction, event: com.intellij.openapi.actionSystem.AnActionEvent, perform: Runnable) {
    perform.run()
  }
}
