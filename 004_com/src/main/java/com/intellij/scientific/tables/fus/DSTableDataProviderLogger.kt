package com.intellij.scientific.tables.fus

import com.intellij.internal.statistic.utils.PluginInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.scientific.tables.api.DSTableDataType

/** Usage events of the table providers (written to the log). */
object DSTableDataProviderLogger {
  private val LOG = Logger.getInstance(DSTableDataProviderLogger::class.java)

  fun tableInfoLoaded(type: DSTableDataType, pluginInfo: PluginInfo, accessorClass: Class<*>, rows: Int, columns: Int) {
    LOG.debug("table info loaded: $type by ${pluginInfo.id} through ${accessorClass.simpleName}: $rows rows, $columns columns")
  }

  fun tableDataLoaded(type: DSTableDataType, pluginInfo: PluginInfo, accessorClass: Class<*>, rows: Int) {
    LOG.debug("table data loaded: $type by ${pluginInfo.id} through ${accessorClass.simpleName}: $rows rows")
  }
}
