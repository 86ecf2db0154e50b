// Stand-in for the host platform's Messages: message dialogs. Headless (the launcher's default) they are not shown
// but recorded in [shown] and printed; otherwise also a Swing option pane.
package com.intellij.openapi.ui

import java.awt.GraphicsEnvironment
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JOptionPane

object Messages {
  /** "title: message" of each dialog asked for. */
  @JvmField
  val shown: MutableList<String> = CopyOnWriteArrayList()

  @JvmStatic
  fun showErrorDialog(message: String?, title: String) {
    shown.add("$title: $message")
    println("[dialog] $title: $message")
    val headless = com.intellij.openapi.application.ApplicationManager.getApplication()?.isHeadlessEnvironment ?: true
    if (!headless && !GraphicsEnvironment.isHeadless()) {
      JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE)
    }
  }
}
