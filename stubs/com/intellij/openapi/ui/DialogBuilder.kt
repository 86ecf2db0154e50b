// Stand-in for the host platform's dialog builder; headless, showAndGet answers what the system
// property dialog.answer says (ok or cancel, default cancel).
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import javax.swing.JComponent

class DialogBuilder(val project: Project?) {
  var dialogTitle: String = ""
    private set
  var centerPanel: JComponent? = null
    private set

  fun title(title: String): DialogBuilder = also { dialogTitle = title }
  fun centerPanel(panel: JComponent): DialogBuilder = also { centerPanel = panel }
  fun resizable(resizable: Boolean): DialogBuilder = this
  fun setPreferredFocusComponent(component: JComponent?) {}

  fun showAndGet(): Boolean {
    lastShown = this
    return System.getProperty("dialog.answer") == "ok"
  }

  companion object {
    @JvmStatic
    var lastShown: DialogBuilder? = null
  }
}
