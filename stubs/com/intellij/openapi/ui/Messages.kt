// Stand-in for the host platform's message dialogs: headless, the message is logged instead of shown.
package com.intellij.openapi.ui

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import javax.swing.Icon

object Messages {
  private val log = Logger.getInstance(Messages::class.java)

  /** The messages shown so far, newest last. */
  val shown: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

  @JvmStatic
  fun showMessageDialog(project: Project?, message: String, title: String, icon: Icon?) {
    shown.add("$title: $message")
    log.warn("$title: $message")
  }

  @JvmStatic
  fun getErrorIcon(): Icon? = null
}
