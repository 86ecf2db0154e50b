/*
 * Shows per-column statistics and a small chart (histogram, unique-value count or percentage bars)
 * in a header above a data table, in OFF, COMPACT or DETAILED mode. The data come from
 * `tableDataRetriever.dataFrameInfo`. Switching mode first asks that data to start computing, then
 * a coroutine waits for it, builds the column with the most statistics rows to measure the tallest
 * height, and on the EDT gives every column its data and rebuilds its panel. A column's data must
 * be set before its `setMode`, because the panel builders read those fields, and the shared
 * maximum height is used to pad every detailed panel to the same height.
 */
package com.intellij.scientific.py.tables.panel.statistics

import com.intellij.database.run.ui.table.TableResultView
import com.intellij.database.run.ui.table.statisticsPanel.StatisticsPanelMode
import com.intellij.database.run.ui.table.statisticsPanel.StatisticsTableHeader
import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualisationType
import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualizationData
import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualizationDataTooltip
import com.intellij.grid.charts.impl.StatisticsPanelRenderer
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsContexts
import com.intellij.scientific.py.tables.commands.TABLE_OCCURRENCES_COUNT_OTHER
import com.intellij.scientific.tables.DSTableBundle
import com.intellij.scientific.tables.api.ColumnDescriptionStatistics
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource
import com.intellij.scientific.tables.api.StatisticsTooltipFields
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.SideBorder
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.table.AdditionalTableHeader
import com.intellij.ui.util.preferredHeight
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Dimension
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTable
import javax.swing.table.TableColumn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.html.body
import kotlinx.html.html
import kotlinx.html.style
import kotlinx.html.stream.createHTML
import kotlinx.html.table
import org.jetbrains.letsPlot.tooltips.layerTooltips

internal class PyStatisticsTableHeader(table: TableResultView,
                                       var tableDataRetriever: DSTableDataRetrieverFromDataSource) :
  StatisticsTableHeader() {
  /**
   * Runs the data-loading coroutines; it is cancelled when the retriever passed to the constructor
   * is disposed.
   */
  private val scope: CoroutineScope = MainScope()

  init {
    isOpaque = false
    setPosition(DEFAULT_POSITION)
    installTable(table)
    Disposer.register(tableDataRetriever) { scope.cancel() }
  }

  /**
   * The new retriever is assigned before `installTable`, so any columns controller created
   * afterwards uses it.
   */
  fun updateHeaders(newTableDataRetriever: DSTableDataRetrieverFromDataSource) {
    this.tableDataRetriever = newTableDataRetriever
    installTable(table)
  }

  override fun createColumnsController(): PyStatisticsColumnsControllerPanel {
    // Throws if no table is installed yet.
    val table = table!!
    return PyStatisticsColumnsControllerPanel(table, tableDataRetriever)
  }

  inner class PyStatisticsColumnsControllerPanel(table: JTable,
                                                 val tableDataRetriever: DSTableDataRetrieverFromDataSource) :
    StatisticsColumnsControllerPanel(table) {

    /**
     * One panel is created per column in model order, so `columns[i]` matches model column `i`,
     * which the index lookups in `setMode` depend on.
     */
    init {
      isOpaque = false
      for (i in 0..<tableColumnModel.columnCount) {
        createColumn(i)
      }
      myPreferredSize = computeMyPreferredSize()
      placeComponents()
      tableColumnModel.addColumnModelListener(this)
    }

    /**
     * OFF is applied at once on the caller's thread and requests no data. Any other mode loads
     * asynchronously.
     */
    override fun setMode(statisticsPanelMode: StatisticsPanelMode) {
      if (statisticsPanelMode == StatisticsPanelMode.OFF) {
        for (column in columns) {
          (column as StatisticsColumnPanel).setMode(statisticsPanelMode)
        }
        return
      }

      // Computation is started here, before the coroutine launches, so it is already running when
      // `awaitDataForStatisticsAndVisualisation` suspends.
      requestDataForStatisticsAndVisualisationToStartToCompute()

      scope.launch {
        val maxStatisticsAndVisualizationPanelHeight = if (statisticsPanelMode != StatisticsPanelMode.OFF) {
          awaitDataForStatisticsAndVisualisation()
          computeMaxStatisticsAndVisualisationPanelHeight(statisticsPanelMode)
        }
        else {
          0
        }

        // Each column gets the shared maximum height before its panel is rebuilt, so the DETAILED
        // padding in `createPanelWithVisualisation` can use it. Swing changes are made only inside
        // the EDT context.
        columns.forEachIndexed { columnIndex: Int, c: AdditionalTableHeader.ColumnsControllerPanel.AdditionalPanel ->
          val column = c as StatisticsColumnPanel
          column.maxHeightAmongAllTableStatisticsAndVisualizationPanels = maxStatisticsAndVisualizationPanelHeight
          withContext(Dispatchers.EDT) {
            setToColumnStatisticsAndVisualisationData(column, columnIndex)
            column.setMode(statisticsPanelMode)
          }
        }
      }.cancelOnDispose(tableDataRetriever)
    }

    /**
     * Builds only the tallest candidate column's panel, then reads the height that
     * `createAndSetNewPanel` stored in `myHeight`.
     */
    private suspend fun computeMaxStatisticsAndVisualisationPanelHeight(statisticsPanelMode: StatisticsPanelMode): Int {
      var maxStatisticsAndVisualizationPanelHeight = 0
      // The column with the most statistics rows is taken as the tallest. If there are no columns,
      // or none have statistics, this returns -1 and the height is taken as 0.
      val columnIndexWithMaxHeight = getColumnIndexWithMaxStatisticsNumber()
      if (columnIndexWithMaxHeight < 0) return 0
      val columnWithMaxHeight = columns[columnIndexWithMaxHeight] as StatisticsColumnPanel
      withContext(Dispatchers.EDT) {
        setToColumnStatisticsAndVisualisationData(columnWithMaxHeight, columnIndexWithMaxHeight)
        columnWithMaxHeight.setMode(statisticsPanelMode)
        maxStatisticsAndVisualizationPanelHeight = columnWithMaxHeight.myHeight
      }
      return maxStatisticsAndVisualizationPanelHeight
    }

    /**
     * Statistics are indexed by the full column index, but visualizations are shifted by
     * `indexColumnWidth`. For example, with one index column, column 3 reads visualization entry
     * 2, and column 0 asks for entry -1, which `getOrNull` turns into null.
     */
    private fun setToColumnStatisticsAndVisualisationData(column: StatisticsColumnPanel,
                                                          columnIndex: Int) {
      column.curColumnDataStatistics = tableDataRetriever.dataFrameInfo
        .tableStatisticsData?.tableStatisticsData?.getOrNull(columnIndex)

      column.curColumnDataVisualization = tableDataRetriever.dataFrameInfo
        .tableVisualizationData?.tableVisualizationData?.getOrNull(columnIndex -
                                                                   tableDataRetriever.indexColumnWidth)
    }

    fun requestDataForStatisticsAndVisualisationToStartToCompute() {
      tableDataRetriever.dataFrameInfo.tableStatisticsData?.request()
      tableDataRetriever.dataFrameInfo.tableVisualizationData?.request()
    }

    private suspend fun awaitDataForStatisticsAndVisualisation() {
      tableDataRetriever.dataFrameInfo.tableStatisticsData?.await()
      tableDataRetriever.dataFrameInfo.tableVisualizationData?.await()
    }

    /**
     * A strict greater-than keeps the first column on ties. For example, counts [-1, 3, 5, 5] give
     * index 2. If every count is -1, nothing beats the start value and -1 is returned.
     */
    fun getColumnIndexWithMaxStatisticsNumber(): Int {
      var maxStatisticsNumber = -1
      var maxStatisticsNumberColumnIndex = -1
      for (columnInd in 0..<tableColumnModel.columnCount) {
        val curColumnStatisticsNumber = getColumnStatisticsNumber(columnInd)
        if (curColumnStatisticsNumber > maxStatisticsNumber) {
          maxStatisticsNumber = curColumnStatisticsNumber
          maxStatisticsNumberColumnIndex = columnInd
        }
      }
      return maxStatisticsNumberColumnIndex
    }

    /**
     * Returns -1 when there are no statistics data or no entry for the column, so such a column
     * can never be chosen as the tallest.
     */
    private fun getColumnStatisticsNumber(columnIndex: Int): Int {
      return tableDataRetriever.dataFrameInfo
               .tableStatisticsData?.tableStatisticsData?.getOrNull(columnIndex)?.columnStatistics?.size ?: -1
    }

    /**
     * A column counts as an index column when its position is below `indexColumnWidth`. With a
     * width of 2, columns 0 and 1 are index columns.
     */
    override fun createColumn(columnIndex: Int): StatisticsColumnPanel {
      val column = StatisticsColumnPanel(tableColumnModel.getColumn(columnIndex), columnIndex < tableDataRetriever.indexColumnWidth)
      column.updateHeight()
      columns.add(column)
      add(column)
      return column
    }

    /**
     * After a look-and-feel change the panels are rebuilt through `setMode` so they pick up the
     * new theme, unless statistics are off.
     */
    override fun updateUI() {
      super.updateUI()
      if (statisticsPanelMode == StatisticsPanelMode.OFF) {
        return
      }
      setMode(statisticsPanelMode)
    }

    /**
     * Keeps one column's current statistics and visualization data and swaps its inner panel when
     * the mode changes.
     */
    inner class StatisticsColumnPanel(tableColumn: TableColumn, private val isIndex: Boolean) : StatisticsPanel(tableColumn) {
      /**
       * Target height for DETAILED panels. It stays 0 until `setMode` of the controller assigns
       * the measured maximum.
       */
      var maxHeightAmongAllTableStatisticsAndVisualizationPanels: Int = 0
      var curColumnDataVisualization: ColumnVisualizationData? = null
      var curColumnDataStatistics: ColumnDescriptionStatistics? = null
      private val statisticsRenderer = StatisticsPanelRenderer(table, this)

      init {
        this.isOpaque = false
        this.setMyWidth(tableColumn.getWidth())
        this.setMyHeight(this.preferredSize.height)
        this.border = IdeBorderFactory.createBorder(SideBorder.RIGHT)
        // Starts with the off panel so the column always has a child before any mode is applied.
        this.panel = offStatisticsPanel
        this.add(panel!!, BorderLayout.CENTER)

        tableColumn.addPropertyChangeListener(this)

        // The column may have no data yet at this point. Any exception from this first build is
        // ignored, so construction still finishes.
        try {
          this.setMode(statisticsPanelMode)
        }
        catch (e: Exception) {
          // do nothing
        }
      }

      /**
       * Index columns never show statistics. In any mode other than OFF they get an empty bordered
       * panel instead.
       */
      override fun setMode(newMode: StatisticsPanelMode) {
        if (isIndex && newMode != StatisticsPanelMode.OFF) {
          createPanelForIndexColumns()
        }
        else {
          createAndSetNewPanel(newMode)
        }
      }

      private fun createPanelForIndexColumns() {
        val panel = JPanel()
        // The cast requires the header's table to be a `TableResultView`.
        panel.background = (table as TableResultView).background
        panel.setBorder(SideBorder(JBUI.CurrentTheme.Editor.BORDER_COLOR,
                                   SideBorder.RIGHT or SideBorder.BOTTOM))
        resetPanel(panel)
      }

      /**
       * The statistics HTML is built once per mode and reused while the field stays non-null, and
       * each call wraps it in a new panel. If the HTML is null because the column has no
       * statistics, `?: return` leaves the current panel and height unchanged.
       */
      private fun createAndSetNewPanel(newMode: StatisticsPanelMode) {
        val chosenPanel: JPanel = when (newMode) {
          StatisticsPanelMode.OFF -> offStatisticsPanel
          StatisticsPanelMode.COMPACT -> {
            if (compactStatisticsPanel == null) {
              compactStatisticsPanel = createCompactStatistics()
            }
            compactStatisticsPanel?.let { createPanelWithVisualisation(it) }
          }
          StatisticsPanelMode.DETAILED -> {
            if (detailedStatisticsPanel == null) {
              detailedStatisticsPanel = createDetailedStatistics()
            }
            detailedStatisticsPanel?.let { createPanelWithVisualisation(it) }
          }
        } ?: return
        // This stored height is what `computeMaxStatisticsAndVisualisationPanelHeight` reads after
        // building the tallest column.
        myHeight = chosenPanel.preferredHeight
        chosenPanel.setBorder(SideBorder(JBUI.CurrentTheme.Editor.BORDER_COLOR,
                                         SideBorder.RIGHT or SideBorder.BOTTOM))
        resetPanel(chosenPanel)
      }

      override fun createCompactStatistics(): @NlsContexts.Label String? {
        val columnDescriptionData = curColumnDataStatistics
        if (columnDescriptionData == null) {
          Logger.getInstance(StatisticsColumnPanel::class.java).warn("Statistics is empty. No compact statistics will be shown")
          return null
        }

        return createHTML().html {
          body {
            table {
              // Compact mode renders only the first statistics row.
              statisticsRenderer.composeStatisticsTableHtml(columnDescriptionData.columnStatistics.take(1), this,
                                                            StatisticsTooltipFields.missing)
            }
          }
        }
      }

      override fun createDetailedStatistics(): @NlsContexts.Label String? {
        val columnDescriptionData = curColumnDataStatistics
        if (columnDescriptionData == null) {
          Logger.getInstance(StatisticsColumnPanel::class.java).warn("Statistics is empty. No detailed statistics will be shown")
          return null
        }

        return createHTML().html {
          body {
            table {
              style = "margin: 0; padding: 0; border-collapse: collapse;"
              statisticsRenderer.composeStatisticsTableHtml(columnDescriptionData.columnStatistics, this,
                                                            StatisticsTooltipFields.missing)
            }
          }
        }
      }

      /**
       * Returns null when the visualization has no tooltip. Otherwise the anchor and line are set,
       * then each format entry is applied in list order.
       */
      private fun createTooltip(tooltip: ColumnVisualizationDataTooltip?): layerTooltips? {
        if (tooltip == null) {
          return null
        }
        var result = layerTooltips().anchor(tooltip.anchor).line(tooltip.line)
        for (item in tooltip.format) {
          result = result.format(item.field, item.format)
        }
        return result
      }

      /**
       * The label holds the statistics HTML. The chart, if any, is stacked below it.
       */
      private fun createPanelWithVisualisation(@NlsContexts.Label statisticsPanelHtml: String): JPanel {
        val panelWithStatisticsAndVis = panel {
          row {
            label(statisticsPanelHtml).applyToComponent {
              this.alignmentY = Component.TOP_ALIGNMENT
              this.alignmentX = Component.CENTER_ALIGNMENT
            }
          }
        }

        // The layout is replaced with a vertical BoxLayout so that later `add` calls stack the
        // strut or glue and the chart under the label.
        panelWithStatisticsAndVis.layout = BoxLayout(panelWithStatisticsAndVis, BoxLayout.Y_AXIS)
        panelWithStatisticsAndVis.background = (table as TableResultView).background

        val visualization = curColumnDataVisualization
        // Without statistics or visualization data the panel contains only the label.
        if (curColumnDataStatistics == null || visualization == null) {
          return panelWithStatisticsAndVis
        }
        val data = visualization.data
        if (data == null) {
          return panelWithStatisticsAndVis
        }
        val component: Component? = when (visualization.visualisationType) {
          ColumnVisualisationType.HISTOGRAM -> {
            createTooltip(visualization.tooltips).let { tooltips ->
              statisticsRenderer.createVisualizationHistogram(data, tooltips, visualization.axisXLabels)
            }?.apply {
              // Histograms get a fixed height of 60 pixels and the label panel's preferred width.
              preferredSize = Dimension(panelWithStatisticsAndVis.getPreferredSize().width, 60)
            }
          }

          ColumnVisualisationType.UNIQUE -> {
            statisticsRenderer.createVisualizationUniqueValues(
              data["numberOfUnique"]?.first().toString(),
              DSTableBundle.message("ds.table.visualisation.unique")
            ).let { uniqueValuesVisualization ->
              JLabel(uniqueValuesVisualization).apply {
                this.alignmentX = Component.CENTER_ALIGNMENT
              }
            }
          }

          ColumnVisualisationType.PERCENTAGE -> {
            statisticsRenderer.createVisualizationPercentage(
              data,
              TABLE_OCCURRENCES_COUNT_OTHER,
              DSTableBundle.message("ds.table.visualisation.other")
            ).let { percentageVisualization ->
              JLabel(percentageVisualization).apply {
                this.alignmentX = Component.CENTER_ALIGNMENT
              }
            }
          }

          else -> null
        }

        // Example: a maximum of 200, a label panel of 140 and a histogram of 60 add up to 200, so
        // glue is added. A label panel of 80 gives 140, so a 60-pixel strut is added.
        if (statisticsPanelMode == StatisticsPanelMode.DETAILED) {
          val curColumnTotalHeight = panelWithStatisticsAndVis.getPreferredSize().height + (component?.preferredSize?.height ?: 0)

          // when in detailed mode, add vertical struts so all statistics panels to be of same height
          if (curColumnTotalHeight < maxHeightAmongAllTableStatisticsAndVisualizationPanels) {
            // The strut goes between the label and the chart, so padding appears above the chart.
            panelWithStatisticsAndVis.add(Box.createVerticalStrut(maxHeightAmongAllTableStatisticsAndVisualizationPanels - curColumnTotalHeight))
          }
          else {
            panelWithStatisticsAndVis.add(Box.createVerticalGlue())
          }
        }

        // A null visualization is not added, so the panel then holds only the statistics.
        component?.let { panelWithStatisticsAndVis.add(it) }

        // The caller sets its border and stores its preferred height as the column height.
        return panelWithStatisticsAndVis
      }
    }
  }
}
