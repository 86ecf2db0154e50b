package com.intellij.scientific.tables.api

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor

/** Feeds a table view from one data source; disposed with the view. */
open class DSTableDataRetrieverFromDataSource(val dataFrameInfo: DSDataFrameInfo, val panelInfo: PanelInfo? = null) : Disposable {
  /** Where the table is shown: the notebook editor, the cell's lines and the output expression. */
  class PanelInfo(val editor: Editor?, val cellLinesIntervalSupplier: (() -> IntRange?)?, val outputExpression: String?)

  val indexColumnWidth: Int get() = dataFrameInfo.indexColumnWidth

  override fun dispose() {}
}
