// Stand-in for the protocol model of a button.
package com.jetbrains.ide.model.uiautomation

class BeButton(val text: String, val action: () -> Unit) : BeControl("button", text) {
  fun click() {
    if (enabled.value) action()
  }
}
