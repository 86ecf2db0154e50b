package com.intellij.scientific.tables

/** A loaded slice of a table: one list of cell values per column, tagged with the request it answers. */
class DSTableRawData(val id: DataId, val cols: List<List<Any?>>?)
