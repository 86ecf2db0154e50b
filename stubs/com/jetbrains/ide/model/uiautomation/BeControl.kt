// Stand-in for the protocol model's BeControl: base of the controls the backend describes to the client: its kind and text.
package com.jetbrains.ide.model.uiautomation

open class BeControl(val kind: String = "control", val text: String? = null) {
  override fun toString(): String = if (text == null) kind else "$kind '$text'"
}
