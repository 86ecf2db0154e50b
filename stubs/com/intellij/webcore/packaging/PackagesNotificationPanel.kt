// Stand-in for the host platform's PackagesNotificationPanel: a line of status text.
package com.intellij.webcore.packaging

import javax.swing.JLabel

class PackagesNotificationPanel {
  val component: JLabel = JLabel()

  fun showError(text: String) {
    component.text = "error: $text"
  }

  fun showSuccess(text: String) {
    component.text = text
  }
}
