package com.intellij.scientific.tables

import com.intellij.openapi.diagnostic.Logger

/** Holds the tables' log. */
object DSTableDataManager {
  @JvmField
  val LOG: Logger = Logger.getInstance(DSTableDataManager::class.java)
}
