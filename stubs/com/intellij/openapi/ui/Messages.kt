// Stand-in for the host platform's Messages: message dialogs. Headless (the launcher's default) they are not shown
// but recorded in [shown] and logged; otherwise an error dialog is also a Swing option pane.
package com.intellij.openapi.ui

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import java.awt.GraphicsEnvironment
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon
import javax.swing.JOptionPane

object Messages {
  private val log = Logger.getInstance(Messages::class.java)

  /** "title: message" of each dialog asked for, newest last. */
  @JvmField
  val shown: MutableList<String> = CopyOnWriteArrayList()

  @JvmStatic
  fun showMessageDialog(project: Project?, message: String, title: String, icon: Icon?) {
    shown.add("$title: $message")
    log.warn("$title: $message")
  }

  @JvmStatic
  fun showErrorDialog(message: String?, title: String) {
    shown.add("$title: $message")
    println("[dialog] $title: $message")
    val headless = com.intellij.openapi.application.ApplicationManager.getApplication()?.isHeadlessEnvironment ?: true
    if (!headless && !GraphicsEnvironment.isHeadless()) {
      JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE)
    }
  }

  @JvmStatic
  fun getErrorIcon(): Icon? = null
}
