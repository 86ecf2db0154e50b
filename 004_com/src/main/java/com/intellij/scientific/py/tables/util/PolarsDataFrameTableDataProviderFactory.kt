/*
 * Maps the POLARS_DATA_FRAME table type to its provider. The type is passed to the superclass, and
 * the provider comes from the project's services.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.openapi.project.Project
import com.intellij.scientific.py.tables.providers.PyPolarsDataFrameProvider
import com.intellij.scientific.tables.api.DSTableDataProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DSTableText
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

class PolarsDataFrameTableDataProviderFactory : TypeBasedTableDataProviderFactory(DSTableDataType.POLARS_DATA_FRAME) {
  /**
   * The text argument is unused; each call asks the project for the same service class.
   */
  override fun getTableDataProvider(project: Project, text: DSTableText): DSTableDataProvider =
    project.getService(PyPolarsDataFrameProvider::class.java)
}
