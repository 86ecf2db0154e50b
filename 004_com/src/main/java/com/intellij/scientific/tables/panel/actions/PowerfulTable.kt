package com.intellij.scientific.tables.panel.actions

import com.intellij.openapi.util.registry.Registry

/** Whether tables open in the powerful table view (registry key `ds.tables.powerful.table`). */
fun isPowerfulTableEnabled(): Boolean = Registry.`is`("ds.tables.powerful.table")
