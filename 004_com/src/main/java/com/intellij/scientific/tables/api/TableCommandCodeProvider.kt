package com.intellij.scientific.tables.api

/** Writes the code that carries out a table command. */
interface TableCommandCodeProvider {
  fun getCommandCode(tableCommand: TableCommand): String
}
