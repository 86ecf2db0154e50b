// Stand-in for the framework's UI DSL vertical grid: controls one under another.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl

class VerticalGridBuilder {
  internal val rows = ArrayList<BeControl>()

  fun row(content: () -> BeControl) {
    rows.add(content())
  }
}

fun verticalGrid(init: VerticalGridBuilder.() -> Unit): BeControl {
  val grid = BeControl("vertical grid")
  grid.children.addAll(VerticalGridBuilder().apply(init).rows)
  return grid
}
