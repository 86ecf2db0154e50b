package com.intellij.scientific.tables

/** A table command failed or its output could not be read as a table. */
open class DSTableDataException @JvmOverloads constructor(message: String?, cause: Throwable? = null) : Exception(message, cause)
