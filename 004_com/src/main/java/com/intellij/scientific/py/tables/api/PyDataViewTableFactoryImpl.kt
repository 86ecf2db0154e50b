package com.intellij.scientific.py.tables.api

import com.intellij.database.datagrid.DataGrid
import com.intellij.database.datagrid.GridPanel
import com.intellij.database.run.ui.table.TableResultView
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.project.Project
import com.intellij.scientific.py.tables.commands.DSFrameAccessorCommandExecutor
import com.intellij.scientific.py.tables.util.getDSTableDataType
import com.intellij.scientific.tables.DSTableBundle
import com.intellij.scientific.tables.DSTableDataException
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableText
import com.intellij.scientific.tables.api.DS_TABLE_DATA_PROVIDER_FACTORY_EP
import com.jetbrains.python.debugger.PyDebugValue
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.table.DefaultTableModel

/**
 * Builds the data viewer's grid for a debugger value: the provider registered for the value's type
 * loads the table info and all its rows through the value's frame, and the grid shows them under the
 * [toolbar].
 */
object PyDataViewTableFactoryImpl {
  fun createTable(project: Project, debugValue: PyDebugValue, varName: String?, format: String?, tableInfo: DSDataFrameInfo?,
                  toolbar: ActionGroup, onGridCreated: (DataGrid) -> Unit): JComponent {
    val type = debugValue.getDSTableDataType()
               ?: throw DSTableDataException(DSTableBundle.message("ds.table.type.is.not.supported", debugValue.type.toString()))
    val provider = DS_TABLE_DATA_PROVIDER_FACTORY_EP.extensionList.firstNotNullOfOrNull { it.getTableDataProvider(project, type, DSTableText("")) }
                   ?: throw DSTableDataException(DSTableBundle.message("ds.table.type.is.not.supported", type))
    val executor = DSFrameAccessorCommandExecutor(debugValue.frameAccessor)
    val expression = varName ?: debugValue.evaluationExpression
    val info = tableInfo ?: provider.loadDynamicTableDataFrameInfo(executor, expression, "")
    val columns = provider.loadDynamicTableData(executor, DataId(), expression, format, 0, info.rows).cols.orEmpty()
    val model = DefaultTableModel(info.columnNames.toTypedArray(), 0)
    for (row in 0 until (columns.maxOfOrNull { it.size } ?: 0)) model.addRow(columns.map { it.getOrNull(row) }.toTypedArray())
    val view = object : TableResultView(model) {
      override fun isCellEditable(row: Int, column: Int): Boolean = false
    }
    val grid = object : DataGrid {
      override val panel: GridPanel = GridPanel(JScrollPane(view))
      override val resultView: JComponent = view
      override fun dispose() {}
    }
    grid.panel.topComponent = ActionManager.getInstance().createActionToolbar("DataViewTable", toolbar, true).component
    onGridCreated(grid)
    return grid.panel
  }
}
