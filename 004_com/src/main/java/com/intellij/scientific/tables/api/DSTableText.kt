package com.intellij.scientific.tables.api

/** The text a cell printed for a table value (HTML or plain text). */
class DSTableText(val text: String)
