/*
 * Attaches two on-demand extras, per-column statistics and per-column visualization data, to the
 * dataframe info built by the base Python table provider. loadDynamicTableDataFrameInfo wraps each
 * extra in an inner holder that runs a table command when request() is called. The command runs in
 * the background on the IO dispatcher, and its parsed result is published through a
 * CompletableDeferred. Callers either suspend in await() or poll the nullable property, which
 * stays null until a successful result exists. Subclasses supply the describe-output parser, while
 * the visualization parser is shared here.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualizationData
import com.intellij.openapi.components.service
import com.intellij.scientific.py.tables.api.PyDevdTableDataProvider
import com.intellij.scientific.py.tables.api.PythonTableCommandCodeProviderWithAdditionalData
import com.intellij.scientific.py.tables.commands.TABLE_OCCURRENCES_COUNT_NEXT_COLUMN_SEPARATOR
import com.intellij.scientific.py.tables.panel.statistics.PyStatisticsTableHeaderVisualisationDataParsing
import com.intellij.scientific.tables.api.ColumnDescriptionStatistics
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DescribeTableCommand
import com.intellij.scientific.tables.api.TableStatisticsData
import com.intellij.scientific.tables.api.TableVisualizationData
import com.intellij.scientific.tables.api.VisualizationDataTableCommand
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.annotations.TestOnly
import java.util.concurrent.atomic.AtomicBoolean

abstract class PyDevdTableDataProviderWithAdditionalData : PyDevdTableDataProvider() {
  override fun createCommandCodeProvider(): PythonTableCommandCodeProviderWithAdditionalData = PythonTableCommandCodeProviderWithAdditionalData(pydevdId)

  /**
   * Returning null marks the output as unusable, so the statistics deferred is never completed
   * with a value.
   */
  protected abstract fun parseDescribeCommandResult(dataFrameRowsCount: Int, describeCommandResult: String): List<ColumnDescriptionStatistics>?

  override fun loadDynamicTableDataFrameInfo(commandExecutor: DSTableCommandExecutor, tableVariable: String, textTableOutput: String): DSDataFrameInfo {
    val dataFrameInfo = super.loadDynamicTableDataFrameInfo(commandExecutor, tableVariable, textTableOutput)
    val dataStatistics = TableStatisticsDataImpl(commandExecutor, tableVariable, dataFrameInfo.rows)
    // Index columns are dropped so that entry i lines up with the i-th visualization segment; with
    // indexColumnWidth 1 and types [idx, int, str], the holder gets [int, str].
    val dataVisualization = TableVisualizationDataImpl(commandExecutor, tableVariable, dataFrameInfo.columnTypes.drop(dataFrameInfo.indexColumnWidth))

    return dataFrameInfo.copy(tableStatisticsData = dataStatistics, tableVisualizationData = dataVisualization)
  }

  inner class TableStatisticsDataImpl(val commandExecutor: DSTableCommandExecutor, val tableVariable: String, val rows: Int): TableStatisticsData {
    private val statisticsDataDeferred: CompletableDeferred<List<ColumnDescriptionStatistics>> = CompletableDeferred()
    private val requested = AtomicBoolean(false)

    /**
     * Suspends until request() has produced a result; a cancelled deferred makes this throw
     * instead.
     */
    override suspend fun await() {
      statisticsDataDeferred.await()
    }

    override fun request() {
      // the command is executed only once per instance
      if (!requested.compareAndSet(false, true)) return
      // Runs in the CommandRunner service's scope, not the caller's, so the command can outlive
      // the calling coroutine.
      service<CommandRunner>().coroutineScope.launch(Dispatchers.IO) {
        val describeCommandResult = commandExecutor.executeCommand(DescribeTableCommand(tableVariable))
        val parseDescribeCommandResult = parseDescribeCommandResult(rows, describeCommandResult)
        parseDescribeCommandResult?.let {
          // Builds new statistics objects from only the columnStatistics of each parsed entry.
          statisticsDataDeferred.complete(it.map { columnDescription -> ColumnDescriptionStatistics(columnDescription.columnStatistics) })
        }
      }.invokeOnCompletion {
        // Runs on every outcome; once the deferred is completed this cancel has no effect, so it
        // only matters after a failure or a null parse, when waiters would otherwise wait forever.
        statisticsDataDeferred.cancel("cannot get description", it)
      }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override val tableStatisticsData: List<ColumnDescriptionStatistics>?
      get() {
        // Returns null while pending, after cancellation, or after failure, so readers never block
        // or throw here.
        return if (statisticsDataDeferred.isCompleted && statisticsDataDeferred.getCompletionExceptionOrNull() == null) statisticsDataDeferred.getCompleted() else null
      }
  }

  inner class TableVisualizationDataImpl(val commandExecutor: DSTableCommandExecutor, val tableVariable: String, val columnTypes: List<String?>): TableVisualizationData {
    private val visualizationDataDeferred: CompletableDeferred<List<ColumnVisualizationData>?> = CompletableDeferred()
    private val requested = AtomicBoolean(false)

    override suspend fun await() {
      visualizationDataDeferred.await()
    }

    override fun request() {
      // the command is executed only once per instance
      if (!requested.compareAndSet(false, true)) return
      service<CommandRunner>().coroutineScope.launch(Dispatchers.IO) {
        val visualizationCommandResult = commandExecutor.executeCommand(VisualizationDataTableCommand(tableVariable))
        val parseVisualizationCommandResult = parseVisualizationCommandResult(visualizationCommandResult, columnTypes)
        // A null parse result still completes the deferred, unlike the statistics path, so await()
        // returns normally and the property reads null.
        visualizationDataDeferred.complete(parseVisualizationCommandResult)
      }.invokeOnCompletion {
        visualizationDataDeferred.cancel("cannot get dataVisualization", it)
      }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override val tableVisualizationData: List<ColumnVisualizationData>?
      get() {
        return if (visualizationDataDeferred.isCompleted && visualizationDataDeferred.getCompletionExceptionOrNull() == null) visualizationDataDeferred.getCompleted() else null
      }
  }


  protected fun parseVisualizationCommandResult(visualizationData: String, columnTypes: List<String?>): List<ColumnVisualizationData>? {
    // Exactly one "__pydev_val__" marker is accepted; only the part before it is read, and the
    // part after it is ignored.
    val list = visualizationData.split("__pydev_val__")
    if (list.size != 2) {
      return null
    }

    if (list[0].isBlank()) {
      return null
    }

    val occurrencesCount: String = list[0]

    val visualizationDataAllColumns = mutableListOf<ColumnVisualizationData>()

    // Newlines are stripped before splitting, so a segment may span lines; segment i is parsed
    // with columnTypes[i], so there must be at least as many types as segments.
    occurrencesCount.replace("\n", "").split(TABLE_OCCURRENCES_COUNT_NEXT_COLUMN_SEPARATOR)
      .forEachIndexed { index, visualizationDataSplitByColumns ->
        visualizationDataAllColumns.add(
          PyStatisticsTableHeaderVisualisationDataParsing.parseDataForVisualisation(visualizationDataSplitByColumns, columnTypes[index])
        )
      }
    return visualizationDataAllColumns
  }

  @TestOnly
  companion object {
    /**
     * Exposes the protected parser to tests through a provider instance.
     */
    fun parseVisDataCommandResult(instance: PyDevdTableDataProviderWithAdditionalData, visualizationData: String, columnTypes: List<String>): List<ColumnVisualizationData>? {
      return instance.parseVisualizationCommandResult(visualizationData, columnTypes)
    }
  }
}
