// Stand-in for the data grid plug-in's data keys.
package com.intellij.database

import com.intellij.database.datagrid.DataGrid
import com.intellij.openapi.actionSystem.DataKey

object DatabaseDataKeys {
  @JvmField
  val DATA_GRID_KEY: DataKey<DataGrid> = DataKey.create("DataGrid")
}
