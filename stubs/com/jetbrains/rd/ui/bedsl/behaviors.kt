// Stand-in for the framework's control behaviours: a control that runs an action on a shortcut or a double click.
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDecoratedControl
import com.jetbrains.rd.util.lifetime.Lifetime

/** A behaviour a wrapped control has: its trigger, and the action the client's trigger runs. */
class BeBehavior(val trigger: String, val action: () -> Unit) {
  override fun toString(): String = trigger
}

fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcut: CustomShortcutSet, handled: Boolean, action: () -> Unit): BeControl =
  BeDecoratedControl(this, BeBehavior("shortcut " + shortcut.strokes.joinToString { it.toString().removePrefix("pressed ") }, action))

fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeControl =
  BeDecoratedControl(this, BeBehavior("double click", action))
