package com.intellij.scientific.tables.panel

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource

/** A table view as actions see it: the retriever that feeds it. */
interface DSTable {
  val tableDataRetrieverFromDataSource: DSTableDataRetrieverFromDataSource?
}

@JvmField
val DS_TABLE_DATA_KEY: DataKey<DSTable> = DataKey.create("DS_TABLE_DATA_KEY")
