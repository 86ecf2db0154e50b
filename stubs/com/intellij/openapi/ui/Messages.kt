// Stand-in for the host platform's Messages: message dialogs. Nobody is at the screen here: each dialog asked for
// is recorded in [shown] and printed; a choice answers with its default option (the index given), or the last one
// when the setting dialog.answer is "ok". With a display and a non-headless application an error dialog is also a
// Swing option pane.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import java.awt.Component
import java.awt.GraphicsEnvironment
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon
import javax.swing.ImageIcon
import javax.swing.JOptionPane

object Messages {
  private val errorIcon: Icon = ImageIcon(BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB))

  /** "title: message" of each dialog asked for, newest last. */
  @JvmField
  val shown: MutableList<String> = CopyOnWriteArrayList()

  @JvmStatic
  fun getErrorIcon(): Icon = errorIcon

  @JvmStatic
  fun showMessageDialog(project: Project?, message: String, title: String, icon: Icon?) = record(title, message)

  @JvmStatic
  fun showMessageDialog(parent: Component?, message: String, title: String, icon: Icon?) = record(title, message)

  @JvmStatic
  fun showDialog(parent: Component?, message: String, title: String, options: Array<String>, defaultOptionIndex: Int, icon: Icon?): Int {
    val answer = if (System.getProperty("dialog.answer") == "ok") options.size - 1 else defaultOptionIndex
    record(title, "$message -> ${options[answer]}")
    return answer
  }

  @JvmStatic
  fun showErrorDialog(message: String?, title: String) {
    record(title, message)
    val headless = com.intellij.openapi.application.ApplicationManager.getApplication()?.isHeadlessEnvironment ?: true
    if (!headless && !GraphicsEnvironment.isHeadless()) {
      JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE)
    }
  }

  private fun record(title: String, message: String?) {
    shown.add("$title: $message")
    println("[dialog] $title: $message")
  }
}
