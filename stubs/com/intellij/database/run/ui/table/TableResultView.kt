// Stand-in for the data grid plug-in's table view of a result: a Swing table with a local filter switch.
package com.intellij.database.run.ui.table

import javax.swing.JTable
import javax.swing.table.TableModel

open class TableResultView(model: TableModel) : JTable(model) {
  val localFilterState: LocalFilterState = LocalFilterState()
}
