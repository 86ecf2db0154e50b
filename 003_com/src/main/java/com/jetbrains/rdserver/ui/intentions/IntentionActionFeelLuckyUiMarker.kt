package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate

/** The marker of a client's run of one intention action: which action (unwrapped) and its text. */
data class IntentionActionFeelLuckyUiMarker(val actionClass: Class<*>, val text: String) {
  companion object {
    fun createToken(action: IntentionAction): IntentionActionFeelLuckyUiMarker =
      IntentionActionFeelLuckyUiMarker(IntentionActionDelegate.unwrap(action).javaClass, action.text)
  }
}
