// Stand-in for the host platform's dialog: its center panel, OK and cancel. Headless, showAndGet
// answers what the system property dialog.answer says (ok or cancel, default cancel).
package com.intellij.openapi.ui

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

abstract class DialogWrapper(canBeParent: Boolean) {
  var isResizable: Boolean = true
  var title: String = ""
  var isOK: Boolean = false
    private set
  val contentPanel: JPanel = JPanel(BorderLayout())

  protected fun init() {
    createCenterPanel()?.let { contentPanel.add(it, BorderLayout.CENTER) }
  }

  protected abstract fun createCenterPanel(): JComponent?

  open fun getPreferredFocusedComponent(): JComponent? = null

  protected open fun doOKAction() {
    isOK = true
  }

  /** Presses OK as a user would. */
  fun clickOk() = doOKAction()

  fun showAndGet(): Boolean {
    if (System.getProperty("dialog.answer") == "ok") clickOk()
    return isOK
  }
}
