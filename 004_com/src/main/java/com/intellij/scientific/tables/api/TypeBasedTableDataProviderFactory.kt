package com.intellij.scientific.tables.api

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/** Hands out the provider for one [type] of table value. */
abstract class TypeBasedTableDataProviderFactory(val type: DSTableDataType) {
  abstract fun getTableDataProvider(project: Project, text: DSTableText): DSTableDataProvider

  /** The provider for a value of [valueType], or null when this factory serves another type. */
  fun getTableDataProvider(project: Project, valueType: DSTableDataType, text: DSTableText): DSTableDataProvider? =
    if (valueType == type) getTableDataProvider(project, text) else null
}

/** Where the table provider factories register: `<dataProviderFactory>` in `com.intellij.scientific.tables`. */
val DS_TABLE_DATA_PROVIDER_FACTORY_EP: ExtensionPointName<TypeBasedTableDataProviderFactory> =
  ExtensionPointName("com.intellij.scientific.tables.dataProviderFactory")
