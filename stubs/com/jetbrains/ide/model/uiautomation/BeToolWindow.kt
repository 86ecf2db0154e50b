// Stand-in for the protocol model of a tool window as the client shows it: its title, side, whether it is a
// side tool and may close its tabs, and its state (set by the client once it knows it).
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty

class BeToolWindow(
  val title: BeLabel,
  val position: BeToolWindowPosition,
  val sideTool: Boolean,
  val canCloseContents: Boolean,
) {
  val state: OptProperty<BeToolWindowState> = OptProperty()
}
