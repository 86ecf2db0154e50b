// Stand-in for the protocol model of a UI control sent to the client: its kind and text.
package com.jetbrains.ide.model.uiautomation

open class BeControl(val kind: String, val text: String? = null) {
  override fun toString(): String = if (text == null) kind else "$kind '$text'"
}
