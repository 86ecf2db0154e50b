// Stand-in for the data grid plug-in's grid: its panel and its result view; disposed with its viewer.
package com.intellij.database.datagrid

import com.intellij.openapi.Disposable
import javax.swing.JComponent

interface DataGrid : Disposable {
  val panel: GridPanel
  val resultView: JComponent
}
