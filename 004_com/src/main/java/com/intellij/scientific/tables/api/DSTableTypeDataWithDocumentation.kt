package com.intellij.scientific.tables.api

/** The short type name the table's live type must show, and where the type is documented. */
data class DSTableTypeDataWithDocumentation(val shortName: String, val documentationUrl: String?)
