/*
 * Maps the EAGER_TENSOR table type to its provider. The type is passed to the superclass, and the
 * provider comes from the project's services.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.openapi.project.Project
import com.intellij.scientific.py.tables.providers.PyEagerTensorArrayProvider
import com.intellij.scientific.tables.api.DSTableDataProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DSTableText
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

class EagerTensorTableDataProviderFactory : TypeBasedTableDataProviderFactory(DSTableDataType.EAGER_TENSOR) {
  /**
   * The text argument is unused; each call asks the project for the same service class.
   */
  override fun getTableDataProvider(project: Project, text: DSTableText): DSTableDataProvider =
    project.getService(PyEagerTensorArrayProvider::class.java)
}
