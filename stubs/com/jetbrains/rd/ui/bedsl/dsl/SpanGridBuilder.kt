// Stand-in for the framework's UI DSL span grid: rows of cells, each new row started by newRowChild and continued by
// existingRowChild.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSizingType

class SpanGridBuilder(val id: String) {
  val rows: MutableList<MutableList<BeControl>> = ArrayList()

  fun newRowChild(rowSizing: BeSizingType, columnSizing: BeSizingType, span: Int, withParentBaseline: Boolean, content: () -> BeControl) {
    rows.add(mutableListOf(content()))
  }

  fun existingRowChild(columnSizing: BeSizingType, span: Int, withParentBaseline: Boolean, content: () -> BeControl) {
    if (rows.isEmpty()) rows.add(ArrayList())
    rows.last().add(content())
  }
}

fun verticalGrid(id: String, init: SpanGridBuilder.() -> Unit): BeControl {
  val builder = SpanGridBuilder(id).apply(init)
  val grid = BeControl("span grid", id)
  for (row in builder.rows) {
    val line = BeControl("grid row")
    line.children.addAll(row)
    grid.children.add(line)
  }
  return grid
}
