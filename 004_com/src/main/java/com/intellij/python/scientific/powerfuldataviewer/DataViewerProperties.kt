package com.intellij.python.scientific.powerfuldataviewer

import com.intellij.ide.util.PropertiesComponent

/** How the data viewer copies cells: the separator, and whether the header and the indices go along. */
object DataViewerProperties {
  private const val SEPARATOR = "python.data.viewer.copy.separator"
  private const val WITH_HEADER = "python.data.viewer.copy.with.header"
  private const val WITH_INDICES = "python.data.viewer.copy.with.indices"

  @JvmStatic
  fun getCopySeparator(): String = PropertiesComponent.getInstance().getValue(SEPARATOR) ?: "\t"

  @JvmStatic
  fun setCopySeparator(separator: String) = PropertiesComponent.getInstance().setValue(SEPARATOR, separator)

  @JvmStatic
  fun isCopyWithHeader(): Boolean = PropertiesComponent.getInstance().getBoolean(WITH_HEADER, true)

  @JvmStatic
  fun setCopyWithHeader(value: Boolean) = PropertiesComponent.getInstance().setValue(WITH_HEADER, value, true)

  @JvmStatic
  fun isCopyWithIndices(): Boolean = PropertiesComponent.getInstance().getBoolean(WITH_INDICES, false)

  @JvmStatic
  fun setCopyWithIndices(value: Boolean) = PropertiesComponent.getInstance().setValue(WITH_INDICES, value, false)
}
