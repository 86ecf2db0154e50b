// Stand-in for the protocol model of a link: a text the client clicks to run an action.
package com.jetbrains.ide.model.uiautomation

class BeLink(val text: String, val action: () -> Unit) : BeControl("link", text) {
  fun click() {
    if (enabled.value) action()
  }
}
