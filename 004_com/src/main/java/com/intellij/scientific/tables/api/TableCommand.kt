package com.intellij.scientific.tables.api

/** A command on one table variable; the code for it comes from a [TableCommandCodeProvider]. */
sealed class TableCommand {
  abstract val tableVariable: String
}

/** Type, shape, head and column types of the table. */
class InfoTableCommand(override val tableVariable: String) : TableCommand()

/** Rows [startRow, endRow) of the table, as CSV or HTML. */
class SliceTableCommand(override val tableVariable: String,
                        val useCsvSerialization: Boolean,
                        val format: String?,
                        val startRow: Int,
                        val endRow: Int) : TableCommand()

/** Per-column statistics. */
class DescribeTableCommand(override val tableVariable: String) : TableCommand()

/** Per-column value counts for the charts. */
class VisualizationDataTableCommand(override val tableVariable: String) : TableCommand()

/** Starts loading an image held in the table. */
class ImageStartLoadCommand(override val tableVariable: String) : TableCommand()

/** Loads the next chunk of an image held in the table. */
class ImageLoadCommand(override val tableVariable: String) : TableCommand()
