// Stand-in for the host platform's intention actions found at the caret, grouped by kind, with their icons.
package com.intellij.codeInsight.intention.impl

import javax.swing.Icon

class CachedIntentions {
  val errorFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val inspectionFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val intentions: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val gutters: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val notifications: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  private val icons = HashMap<IntentionActionWithTextCaching, Icon>()

  /** All actions: error fixes first, then inspection fixes, intentions, gutter actions and notifications. */
  val allActions: List<IntentionActionWithTextCaching>
    get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun setIcon(action: IntentionActionWithTextCaching, icon: Icon) {
    icons[action] = icon
  }

  fun getIcon(action: IntentionActionWithTextCaching): Icon? = icons[action]
}
