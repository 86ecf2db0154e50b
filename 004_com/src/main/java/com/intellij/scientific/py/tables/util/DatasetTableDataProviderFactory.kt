/*
 * Maps the HF_DATASET table type to its provider. The type goes to the superclass, and the
 * provider is looked up as a project service.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.openapi.project.Project
import com.intellij.scientific.py.tables.providers.PyDatasetProvider
import com.intellij.scientific.tables.api.DSTableDataProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DSTableText
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory

class DatasetTableDataProviderFactory : TypeBasedTableDataProviderFactory(DSTableDataType.HF_DATASET) {
  /**
   * The text argument is not read; the provider returned depends only on the project.
   */
  override fun getTableDataProvider(project: Project, text: DSTableText): DSTableDataProvider =
    project.getService(PyDatasetProvider::class.java)
}
