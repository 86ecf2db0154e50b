/*
 * Opens the IDE help topic for working with tables through HelpManager. It needs no data context
 * and has no update logic.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.help.HelpManager
import com.intellij.openapi.project.DumbAwareAction

class DataViewOpenTableDocumentationAction : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    HelpManager.getInstance().invokeHelp("how.to.work.with.tables")
  }
}
