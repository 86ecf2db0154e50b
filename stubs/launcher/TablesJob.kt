// Stand-in for what the host's data view does with a table value: picks the provider through the
// registered factories and asks it, with the debugger (a python3 paused at the end of a script) where
// a live value is needed.
//   table providers
//   table code <TYPE> <info|slice|describe|visualization> <variable>
//   table info <script.py> <variable>
//   table slice <script.py> <variable> <start> <end>        (-Dtables.command.slice.mode=true: CSV)
//   table stats <script.py> <variable>
//   table static <TYPE> <file>
//   table sort <TYPE> <variable> <index columns> <col,col,..> <column>:<asc|desc> ...
//   table filter <TYPE> <variable> <columns> <column>:<CONDITION>[:<value>] [and|or <condition> ...]
//   table popup <script.py> <variable>
package launcher

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.scientific.py.tables.api.PyDevdTableDataProvider
import com.intellij.scientific.py.tables.api.PythonTableCommandCodeProviderWithAdditionalData
import com.intellij.scientific.py.tables.commands.DSFrameAccessorCommandExecutor
import com.intellij.scientific.py.tables.util.getDSTableDataType
import com.intellij.scientific.tables.DataId
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataProvider
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DSTableText
import com.intellij.scientific.tables.api.DescribeTableCommand
import com.intellij.scientific.tables.api.FilterComparisonType
import com.intellij.scientific.tables.api.FilterExpression
import com.intellij.scientific.tables.api.InfoTableCommand
import com.intellij.scientific.tables.api.SliceTableCommand
import com.intellij.scientific.tables.api.TypeBasedTableDataProviderFactory
import com.intellij.scientific.tables.api.VisualizationDataTableCommand
import com.intellij.openapi.util.registry.Registry
import com.intellij.scientific.tables.DSTableRawData
import com.jetbrains.python.debugger.PyScriptFrameAccessor
import com.jetbrains.python.debugger.pydev.tables.PyNumericContainerPopupCustomizer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.nio.file.Files
import javax.swing.RowSorter
import javax.swing.SortOrder

object TablesJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "table <providers|code|info|slice|stats|static|sort|filter|popup> ..." }
    val rest = args.drop(1)
    return when (args[0]) {
      "providers" -> factories().map { factory ->
        val provider = factory.getTableDataProvider(project, factory.type, DSTableText(""))
        "${factory.type}: ${provider?.javaClass?.simpleName}" +
        ((provider as? PyDevdTableDataProvider)?.let { " (helpers pydevd_${it.pydevdId.fileName}.py)" } ?: "")
      }
      "code" -> {
        val provider = provider(project, DSTableDataType.valueOf(rest[0])) as? PyDevdTableDataProvider
                       ?: throw IllegalArgumentException("${rest[0]} has no helper code")
        val command = when (rest[1]) {
          "info" -> InfoTableCommand(rest[2])
          "slice" -> SliceTableCommand(rest[2], Registry.get("tables.command.slice.mode").asBoolean(), null, 0, 10)
          "describe" -> DescribeTableCommand(rest[2])
          "visualization" -> VisualizationDataTableCommand(rest[2])
          else -> throw IllegalArgumentException("no command ${rest[1]}")
        }
        PythonTableCommandCodeProviderWithAdditionalData(provider.pydevdId).getCommandCode(command).lines()
      }
      "info" -> live(project, rest) { provider, executor -> describe(provider.loadDynamicTableDataFrameInfo(executor, rest[1], "")) }
      "slice" -> live(project, rest) { provider, executor ->
        rows(provider.loadDynamicTableData(executor, DataId(), rest[1], null, rest[2].toInt(), rest[3].toInt()))
      }
      "stats" -> live(project, rest) { provider, executor ->
        val info = provider.loadDynamicTableDataFrameInfo(executor, rest[1], "")
        val statistics = info.tableStatisticsData ?: return@live listOf("no statistics for ${provider.type}")
        val visualization = info.tableVisualizationData
        statistics.request()
        visualization?.request()
        runBlocking { withTimeout(120_000) { statistics.await(); visualization?.await() } }
        val columns = info.columnNames
        statistics.tableStatisticsData.orEmpty().mapIndexedNotNull { i, column ->
          column.columnStatistics.takeIf { it.isNotEmpty() }?.let { "${columns.getOrNull(i)}: " + it.joinToString(", ") { s -> "${s.statisticsName}=${s.statisticsValue}" } }
        } + visualization?.tableVisualizationData.orEmpty().mapIndexed { i, data -> "chart ${columns.getOrNull(i + info.indexColumnWidth)}: $data" }
      }
      "static" -> {
        val provider = provider(project, DSTableDataType.valueOf(rest[0]))
        val text = Files.readString(project.dir.resolve(rest[1]))
        if (!provider.isFallbackToStaticTableSupported()) return listOf("${rest[0]} can't be shown from printed text")
        describe(provider.parseStaticTableToFrameInfo(text)) + rows(provider.parseStaticTableToTableData(DataId(), text))
      }
      "sort" -> {
        val keys = rest.drop(4).map {
          RowSorter.SortKey(it.substringBefore(':').toInt(), if (it.substringAfter(':') == "desc") SortOrder.DESCENDING else SortOrder.ASCENDING)
        }
        listOf(provider(project, DSTableDataType.valueOf(rest[0])).getSortingCommand(rest[1], keys, rest[3].split(','), rest[2].toInt()))
      }
      "filter" -> {
        val provider = provider(project, DSTableDataType.valueOf(rest[0]))
        listOf(provider.getFilteringCommand(rest[1], filter(rest.drop(3)), rest[2].toInt()),
               "supported: " + provider.getSupportedFilterComparisonTypes().joinToString())
      }
      "popup" -> {
        val accessor = PyScriptFrameAccessor(project, project.dir.resolve(rest[0]))
        val value = accessor.evaluate(rest[1], false, true)
        val customizers = Descriptors.extensions("Pythonid.pyNumericContainerPopupCustomizer")
          .map { Class.forName(it.implementation).getConstructor().newInstance() as PyNumericContainerPopupCustomizer }
        customizers.map { "${it.javaClass.simpleName} for $value: shown as table: ${it.showFullValuePopup(accessor, value)}" } +
        FileEditorManager.getInstance(project).openFiles.map { "open tab: ${it.getName()}" }
      }
      else -> throw IllegalArgumentException("no table job ${args[0]}")
    }
  }

  fun factories(): List<TypeBasedTableDataProviderFactory> =
    Descriptors.extensions("com.intellij.scientific.tables.dataProviderFactory")
      .map { Class.forName(it.implementation).getConstructor().newInstance() as TypeBasedTableDataProviderFactory }

  fun provider(project: HostProject, type: DSTableDataType): DSTableDataProvider =
    factories().firstNotNullOfOrNull { it.getTableDataProvider(project, type, DSTableText("")) }
    ?: throw IllegalArgumentException("no provider registered for $type")

  /** Evaluates the variable in the script's frame, picks the provider for its type and runs [action]. */
  private fun live(project: HostProject, args: List<String>,
                   action: (DSTableDataProvider, DSFrameAccessorCommandExecutor) -> List<String>): List<String> {
    val accessor = PyScriptFrameAccessor(project, project.dir.resolve(args[0]))
    val value = accessor.evaluate(args[1], false, true)
    val type = value.getDSTableDataType() ?: throw IllegalArgumentException("${args[1]} is a ${value.type}, not a table")
    return listOf("${args[1]}: $type") + action(provider(project, type), DSFrameAccessorCommandExecutor(accessor))
  }

  private fun describe(info: DSDataFrameInfo): List<String> = listOf(
    "rows: ${info.rows}, index columns: ${info.indexColumnWidth}, dimensions: ${info.dim}",
    "columns: " + info.columnNames.zip(info.columnTypes).joinToString(", ") { (name, type) -> "${name.replace("\n", "/")}:$type" },
    "type: ${info.tableType}, documentation: ${info.documentationUrl}")

  private fun rows(data: DSTableRawData): List<String> {
    val cols = data.cols ?: return listOf("(no columns)")
    val height = cols.maxOfOrNull { it.size } ?: 0
    return (0 until height).map { row -> cols.joinToString(" | ") { it.getOrNull(row)?.toString() ?: "" } }
  }

  /** Conditions `column:CONDITION[:value]` joined by `and` or `or` (one kind per filter). */
  private fun filter(words: List<String>): FilterExpression? {
    if (words.isEmpty()) return null
    val conditions = words.filterIndexed { i, _ -> i % 2 == 0 }.map {
      val parts = it.split(':', limit = 3)
      FilterExpression.SingleExpression(FilterExpression.Column(parts[0]), FilterComparisonType.valueOf(parts[1]), parts.getOrNull(2))
    }
    return when {
      conditions.size == 1 -> conditions[0]
      words.getOrNull(1) == "or" -> FilterExpression.Or(conditions)
      else -> FilterExpression.And(conditions)
    }
  }
}
