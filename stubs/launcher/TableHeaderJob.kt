// Stand-in for the host's data grid showing the statistics header: loads a live table of a script's
// frame through its provider, puts the part's statistics header over the grid in the given mode and
// prints what each column's panel shows.
//   table-header <script.py> <variable> <compact|detailed|off>
package launcher

import com.intellij.database.run.ui.table.TableResultView
import com.intellij.database.run.ui.table.statisticsPanel.StatisticsPanelMode
import com.intellij.openapi.util.Disposer
import com.intellij.scientific.py.tables.commands.DSFrameAccessorCommandExecutor
import com.intellij.scientific.py.tables.panel.statistics.PyStatisticsTableHeader
import com.intellij.scientific.py.tables.util.getDSTableDataType
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource
import com.jetbrains.python.debugger.PyScriptFrameAccessor
import java.awt.Component
import java.awt.Container
import javax.swing.JLabel
import javax.swing.SwingUtilities
import javax.swing.table.DefaultTableModel

object TableHeaderJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size == 3) { "table-header <script.py> <variable> <compact|detailed|off>" }
    val accessor = PyScriptFrameAccessor(project, project.dir.resolve(args[0]))
    val value = accessor.evaluate(args[1], false, true)
    val type = value.getDSTableDataType() ?: throw IllegalArgumentException("${args[1]} is a ${value.type}, not a table")
    val info = TablesJob.provider(project, type).loadDynamicTableDataFrameInfo(DSFrameAccessorCommandExecutor(accessor), args[1], "")
    // The grid puts the statistics header only over a table whose provider gives statistics.
    if (info.tableStatisticsData == null) return listOf("no statistics header for $type")
    val view = TableResultView(DefaultTableModel(info.columnNames.toTypedArray(), info.rows))
    val retriever = DSTableDataRetrieverFromDataSource(info)
    Disposer.register(project, retriever)
    val mode = StatisticsPanelMode.valueOf(args[2].uppercase())
    var header: PyStatisticsTableHeader? = null
    SwingUtilities.invokeAndWait {
      header = PyStatisticsTableHeader(view, retriever)
      header!!.setStatisticsMode(mode)
    }
    val columns = header!!.columnsController.columns
    val deadline = System.currentTimeMillis() + 120_000
    while (mode != StatisticsPanelMode.OFF && System.currentTimeMillis() < deadline && columns.drop(info.indexColumnWidth).any { labels(it).isEmpty() }) {
      Thread.sleep(100)
    }
    val lines = mutableListOf("mode: $mode")
    SwingUtilities.invokeAndWait {
      columns.forEachIndexed { i, column ->
        val texts = labels(column)
        lines.add("${info.columnNames[i].ifEmpty { "(index)" }}: " + texts.joinToString(" / ").ifEmpty { "-" })
      }
    }
    return lines
  }

  private fun labels(root: Component): List<String> {
    val result = mutableListOf<String>()
    fun walk(c: Component) {
      if (c is JLabel && !c.text.isNullOrBlank()) result.add(c.text.replace(Regex("<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim())
      if (c is Container) c.components.forEach(::walk)
    }
    walk(root)
    return result
  }
}
