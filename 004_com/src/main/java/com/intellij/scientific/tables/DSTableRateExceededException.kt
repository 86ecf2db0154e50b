package com.intellij.scientific.tables

/** The kernel refused to send the table output because its output rate limit was exceeded. */
class DSTableRateExceededException(message: String) : DSTableDataException(message)
