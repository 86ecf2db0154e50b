// Stand-in for the framework's UI DSL panel helpers: fold a control into a titled panel, show or hide a control.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility

fun BeControl.inCollapsiblePanel(title: String, isInitiallyExpanded: Boolean): BeCollapsiblePanel =
  BeCollapsiblePanel(title, this, isInitiallyExpanded)

fun BeControl.setVisibility(visible: Boolean) {
  this.visible.set(if (visible) ControlVisibility.Visible else ControlVisibility.Collapsed)
}
