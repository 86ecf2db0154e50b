package com.intellij.scientific.tables.settings

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.application.ApplicationManager

/** Settings of the tables. */
@Service(Service.Level.APP)
class DSTablesSettingsState {
  var showDGLocalFiltersInDataView: Boolean = true

  companion object {
    @JvmStatic
    fun getInstance(): DSTablesSettingsState = ApplicationManager.getApplication().service()
  }
}
