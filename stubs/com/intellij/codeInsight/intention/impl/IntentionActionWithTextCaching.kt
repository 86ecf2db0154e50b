// Stand-in for the host platform's intention action as listed in the menu, with its text, options and offset.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.CustomShortcutSet

class IntentionActionWithTextCaching(
  val action: IntentionAction,
  val optionActions: List<IntentionAction> = emptyList(),
  val fixOffset: Int = -1,
) {
  val text: String = action.text

  companion object {
    private val shortcuts = java.util.concurrent.ConcurrentHashMap<Class<*>, CustomShortcutSet>()

    /** Gives an intention action class a shortcut. */
    @JvmStatic
    fun registerShortcut(actionClass: Class<*>, shortcut: CustomShortcutSet) {
      shortcuts[actionClass] = shortcut
    }

    @JvmStatic
    fun getShortcutSet(action: IntentionAction): CustomShortcutSet? = shortcuts[action.javaClass]
  }
}
