package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CustomComponentAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import javax.swing.JComponent

/** The control center's host label: shows the host's name and status in the toolbar; a click opens the host menu. */
class UnattendedHostMenuLabelAction : AnAction(), CustomComponentAction {
  /** Places the menu was opened from, in order. */
  val openedFrom: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

  override fun createCustomComponent(presentation: Presentation, place: String): JComponent =
    HostLabelDropdown(this, place, presentation)

  override fun actionPerformed(e: AnActionEvent) {
    LOG.info("host menu opened from ${e.place}")
    openedFrom.add(e.place)
  }

  companion object {
    /** The presentation's status, shown by the host label. */
    @JvmField
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")

    private val LOG = Logger.getInstance(UnattendedHostMenuLabelAction::class.java)
  }
}
