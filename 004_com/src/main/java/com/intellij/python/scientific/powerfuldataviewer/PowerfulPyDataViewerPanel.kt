/*
 * Shows a debugger value in one of two table views: a grid built by the table factory (the "new"
 * table), or the inherited data-view table (the "old" table). The newTableMode flag chooses
 * between them. Construction registers data providers, builds the old toolbar and the slicing
 * editor, then shows an empty placeholder tab. When the base class delivers a chunk through
 * updateUI, tablePanel is rebuilt with the chosen view, and switchBetweenTableModes flips the
 * flag, rolling back with an explanatory balloon when the value cannot be shown. The format and
 * slicing getters read the new-table widgets in new mode and the base class otherwise, while their
 * setters update both sets of widgets.
 */
package com.intellij.python.scientific.powerfuldataviewer

import com.intellij.database.connection.throwable.info.SimpleErrorInfo
import com.intellij.database.datagrid.DataGrid
import com.intellij.database.datagrid.GridUtil
import com.intellij.database.run.ui.table.TableResultView
import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.IdeCoreBundle
import com.intellij.ide.ui.UISettingsUtils
import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.CompositeDataProvider
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.toolbarLayout.ToolbarLayoutStrategy
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.colors.EditorFontType
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.help.HelpManager
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.MessageType
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.IconButton
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.updateSettings.impl.pluginsAdvertisement.PluginsAdvertiser
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.Pair
import com.intellij.python.scientific.PyScientificBundle.message
import com.intellij.python.scientific.powerfuldataviewer.actions.DataViewHideSlicingPanelAction
import com.intellij.python.scientific.powerfuldataviewer.actions.DataViewOpenTableDocumentationAction
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import com.intellij.scientific.py.tables.api.PyDataViewTableFactoryImpl
import com.intellij.scientific.tables.settings.DSTablesSettingsState
import com.intellij.ui.EditorTextField
import com.intellij.ui.GotItTooltip
import com.intellij.ui.HyperlinkLabel
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.border.CustomLineBorder
import com.intellij.ui.components.JBTextField
import com.intellij.ui.components.TwoSideComponent
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.util.preferredHeight
import com.intellij.util.PlatformUtils
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.JBDimension
import com.intellij.util.ui.JBUI
import com.jetbrains.python.PyBundle
import com.jetbrains.python.PythonFileType
import com.jetbrains.python.debugger.ArrayChunk
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyDebuggerException
import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.array.AbstractDataViewTable
import com.jetbrains.python.debugger.containerview.DataViewStrategy
import com.jetbrains.python.debugger.containerview.PyDataView
import com.jetbrains.python.debugger.containerview.PyDataViewerPanel
import com.jetbrains.python.debugger.containerview.TextFieldCommandSource
import com.jetbrains.python.debugger.statistics.PyDataViewerCollector
import kotlinx.coroutines.flow.MutableStateFlow
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Point
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.util.function.Consumer
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.KeyStroke
import javax.swing.border.CompoundBorder
import javax.swing.event.HyperlinkEvent
import javax.swing.event.HyperlinkListener

class PowerfulPyDataViewerPanel @JvmOverloads constructor(
  project: Project,
  frameAccessor: PyFrameAccessor,
  inEditor: Boolean = false
) : PyDataViewerPanel(project, frameAccessor) {
  companion object {
    /**
     * Data keys answered by the provider that setupDataProvider registers on tablePanel, so
     * actions can reach the old table, this panel or the current grid.
     */
    val PY_DATA_VIEWER_OLD_TABLE_KEY: DataKey<AbstractDataViewTable> = DataKey.create("PY_DATA_VIEWER_OLD_TABLE_KEY")
    val PY_DATA_VIEWER_PANEL_DATA_KEY: DataKey<PowerfulPyDataViewerPanel> = DataKey.create("PY_DATA_VIEWER_PANEL")
    val PY_DATA_VIEWER_NEW_TABLE_KEY: DataKey<DataGrid> = DataKey.create("PY_DATA_VIEWER_NEW_TABLE_KEY")

    /**
     * Name under which the slicing-row visibility choice is stored through PropertiesComponent.
     */
    private const val DATA_VIEWER_NEW_SLICING_PANEL_SHOWN = "py.data.viewer.new.table.slicing.panel.shown"

    /**
     * Reads false when nothing has been stored yet, so the slicing row of a real table starts
     * hidden until the choice is saved as true.
     */
    var isNewSlicingPanelShown: Boolean
      get() = PropertiesComponent.getInstance().getBoolean(DATA_VIEWER_NEW_SLICING_PANEL_SHOWN, false)
      set(value) {
        PropertiesComponent.getInstance().setValue(DATA_VIEWER_NEW_SLICING_PANEL_SHOWN, value, false)
      }
  }

  /**
   * Hidden until focusConsumer reports a cell. It is initialised before the init block because
   * createAndSetupTopToolbarOldTable places it in the right-hand toolbar.
   */
  private var myFocusLabel: HyperlinkLabel = createFocusLabel()
  /**
   * Editor tabs opened for this panel; closeEditorTabs closes each one and empties the list.
   */
  val editorTabFiles: MutableList<DataViewVirtualFile> = mutableListOf()

  /**
   * Set by the factory callback in createNewTable each time a grid is built; stays null until
   * then, and is returned for PY_DATA_VIEWER_NEW_TABLE_KEY.
   */
  private var newTable: DataGrid? = null
  /**
   * Only the most recently created table is kept alive: createNewTable disposes the previous one
   * before storing the next.
   */
  private var currentTableDisposable: Disposable? = null
  /**
   * Receives every grid that createNewTable's callback produces, so code collecting this flow sees
   * the current grid.
   */
  val gridMutableStateFlow: MutableStateFlow<DataGrid?> = MutableStateFlow(null)


  /**
   * Starts true, so a freshly built panel shows the empty new-table tab rather than the old
   * toolbar.
   */
  private var newTableMode = true

  /**
   * Assigned in init, and also inside createAndSetupTopToolbarOldTable before that method returns
   * it.
   */
  private var topToolbarOldTable: JPanel

  /**
   * In new mode the value comes from formatValuePropertyGraph, which the formatting popup's text
   * field edits. The setter writes the old text field and the graph together, so switching modes
   * keeps the same format; for example, setting "%.2f" makes both the old field and the popup show
   * "%.2f".
   */
  override var format: String = ""
    get() {
      if (newTableMode) {
        return formatValuePropertyGraph.get()
      }
      return super.format
    }
    protected set(value) {
      field = value
      formatTextFieldOldTable.text = value
      formatValuePropertyGraph.set(value)
    }

  /**
   * In new mode the value is the text of the single-line slice editor. The setter copies the value
   * into both the old and the new slice fields so either mode shows it.
   */
  override var slicing: String = ""
    get() {
      return if (newTableMode) {
        sliceTextFieldNewTable.text
      }
      else {
        super.slicing
      }
    }
    protected set(value) {
      field = value
      sliceTextFieldOldTable.text = value
      sliceTextFieldNewTable.text = value
    }

  private val propertyGraph = PropertyGraph()
  /**
   * Two-way bound to the popup text field in createFormattingPopUp; the format getter reads it
   * while newTableMode is true.
   */
  private val formatValuePropertyGraph: GraphProperty<String> = propertyGraph.property("")
  /**
   * One editor instance shared by every top panel; see setupNewTopPanelWithToolbarAndSlicing.
   */
  private var sliceTextFieldNewTable: EditorTextField
  /**
   * Points at the slicing row built most recently, so actions such as hiding the slicing panel
   * affect the current table's row.
   */
  var slicingTextFieldAndSlicingToolbarPanel: JPanel? = null

  /**
   * Order matters here: the toolbar needs myFocusLabel, and the slice editor must exist before
   * setupTablePanelForEmptyTab embeds its component.
   */
  init {
    setupDataProvider()
    val actionManager = ActionManager.getInstance()
    topToolbarOldTable = createAndSetupTopToolbarOldTable(actionManager, inEditor)
    sliceTextFieldNewTable = initializeSliceTextFieldNewTable()
    if (newTableMode) {
      changeVisibilityOldTableExtraPanels(false)
      setupTablePanelForEmptyTab()
    }
    else {
      changeVisibilityOldTableExtraPanels(true)
    }
  }

  private fun initializeSliceTextFieldNewTable(): EditorTextField {
    // The border uses the tool-window background with 6 px inner padding on every side, so the
    // field blends into the panel. The Enter shortcut text is placed in the placeholder message.
    val borderColor = JBUI.CurrentTheme.ToolWindow.background()
    val outBorder = CustomLineBorder(borderColor, 0, 0, 0, 0)
    val inBorder = CustomLineBorder(borderColor, 6, 6, 6, 6)
    val border = CompoundBorder(outBorder, inBorder)
    val enterShortcutText = KeymapUtil.getShortcutText(KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), null))

    // The editor starts with the modified variable name, or empty text when there is none.
    val document = EditorFactory.getInstance().createDocument(modifiedVarName ?: "")
    val slicingEditorTextField = createEditor(document).apply {
      // The font follows the globally scaled editor font size, so the field matches editor zoom.
      font = EditorFontType.getGlobalPlainFont().deriveFont(UISettingsUtils.getInstance().scaledEditorFontSize)
      background = borderColor
      setPlaceholder(message("DataViewSlicingPanel.placeholder", enterShortcutText))
      setShowPlaceholderWhenFocused(true)
      component.border = border
      // Attaches the base class's completion provider to this editor, giving completion inside the
      // slice expression.
      PyDataViewerPanel.PyDataViewCompletionProvider(this@PowerfulPyDataViewerPanel).apply(this)
    }
    return slicingEditorTextField
  }

  private fun setupTablePanelForEmptyTab() {
    // Uses an empty JPanel in place of a grid toolbar. isForEmptyTable = true keeps the slicing
    // row visible regardless of the stored preference and leaves out the hide action.
    tablePanel.add(setupNewTopPanelWithToolbarAndSlicing(JPanel(), isForEmptyTable = true), BorderLayout.NORTH)

    // A centred, disabled-colour label that fills the remaining space while no value is loaded.
    val panelCenter = panel {
      row {
        label(IdeCoreBundle.message("message.nothingToShow"))
          .resizableColumn()
          .align(AlignX.CENTER)
          .align(AlignY.CENTER)
          .apply {
            component.foreground = JBUI.CurrentTheme.Label.disabledForeground(false)
          }
      }.resizableRow()
    }
    tablePanel.add(panelCenter, BorderLayout.CENTER)
  }

  private fun createAndSetupTopToolbarOldTable(actionManager: ActionManager, inEditor: Boolean): JPanel {
    // The left side holds only the coloring toggle. Both toolbars target tablePanel, so their
    // actions resolve data through the provider registered there.
    val leftActionGroup = DefaultActionGroup(actionManager.getAction("ToggleDataViewColoring"))
    val leftActionToolbar = actionManager.createActionToolbar("PyDataView", leftActionGroup, true)
    leftActionToolbar.targetComponent = tablePanel
    val rightActionGroup = DefaultActionGroup(CustomComponentActionImpl(myFocusLabel))
    // Offered only outside an editor tab, since a panel that already lives in an editor has no use
    // for opening one.
    if (!inEditor) {
      rightActionGroup.add(actionManager.getAction("OpenInEditorAction"))
    }

    rightActionGroup.add(actionManager.getAction("ExportTableAction"))
    rightActionGroup.add(actionManager.getAction("SwitchBetweenTableModesAction"))
    val rightActionToolbar = actionManager.createActionToolbar("PyDataView", rightActionGroup, true)
    // NOWRAP keeps the right-hand actions on a single row.
    rightActionToolbar.layoutStrategy = ToolbarLayoutStrategy.NOWRAP_STRATEGY
    rightActionToolbar.targetComponent = tablePanel

    // The link in this tooltip switches table modes directly. The anchor is half the toolbar
    // height in from its right edge, at its bottom; for a 300×30 toolbar that is (285, 30).
    GotItTooltip(
      "py.data.view.new.table",
      message("python.sci.view.table.mode.gotit.text"),
      this
    ).withLink(message("python.sci.view.table.mode.gotit.link")) {
      switchBetweenTableModes()
    }.withIcon(AllIcons.General.BalloonInformation).show(rightActionToolbar.component
    ) { component, _ -> Point(component.width - component.height / 2, component.height) }

    topToolbarOldTable = TwoSideComponent(leftActionToolbar.component, rightActionToolbar.component)
    // Added to the panel itself rather than tablePanel, so tablePanel.removeAll calls do not
    // remove it; only its visibility changes.
    add(topToolbarOldTable, BorderLayout.PAGE_START)
    return topToolbarOldTable
  }

  private fun setupDataProvider() {
    // Answers by key name and returns null for any other key, so other providers can answer those.
    val toolbarDataProvider = DataProvider { dataId ->
      when (dataId) {
        PY_DATA_VIEWER_OLD_TABLE_KEY.name -> return@DataProvider table
        PY_DATA_VIEWER_PANEL_DATA_KEY.name -> return@DataProvider this@PowerfulPyDataViewerPanel
        PY_DATA_VIEWER_NEW_TABLE_KEY.name -> return@DataProvider newTable
        else -> return@DataProvider null
      }
    }
    addDataProvider(tablePanel, toolbarDataProvider)
  }

  /**
   * Placed below the toolbar area, near the right edge of tablePanel, using the old toolbar's
   * preferred height because that toolbar may be hidden and sized zero.
   */
  private fun showOldTableRestrictionsBalloon() {
    val oldTableUnsupportedBalloon = createBalloon(message("python.sci.view.table.dataframes.unsupported"))
    oldTableUnsupportedBalloon.show(RelativePoint(tablePanel,
                                                  Point(
                                                    tablePanel.width - (topToolbarOldTable.preferredHeight / 2),
                                                    topToolbarOldTable.preferredHeight)),
                                    Balloon.Position.below)
  }

  /**
   * The balloon is disposed together with this panel and closes on any action or on an outside
   * click.
   */
  private fun createBalloon(@NlsContexts.PopupContent htmlContent: String): Balloon {
    return with(JBPopupFactory.getInstance().createHtmlTextBalloonBuilder(htmlContent, MessageType.INFO, null)) {
      setDisposable(this@PowerfulPyDataViewerPanel)
      setHideOnAction(true)
      setHideOnClickOutside(true)
      createBalloon()
    }
  }

  /**
   * Reacts only to ACTIVATED link events. It starts a task that installs and enables both plugin
   * ids, using the modality of the old toolbar.
   */
  private fun showInstallJupyterBalloon() {
    val installJupyterBalloon = JBPopupFactory.getInstance().createHtmlTextBalloonBuilder(
      message("python.sci.view.table.missing.jupyter"),
      MessageType.INFO,
      HyperlinkListener { e ->
        if (e.eventType != HyperlinkEvent.EventType.ACTIVATED) return@HyperlinkListener
        val jupyterPlugin = PluginId.getId("intellij.jupyter")
        val jupyterPyPlugin = PluginId.getId("intellij.jupyter.py")
        val installAndEnableTask = PluginsAdvertiser.getInstallAndEnableTask(
          project, setOf(jupyterPlugin, jupyterPyPlugin),
          false, false,
          ModalityState.stateForComponent(topToolbarOldTable)
        ) {}
        ProgressManager.getInstance().run(installAndEnableTask)
      })
    installJupyterBalloon.apply {
      setDisposable(this@PowerfulPyDataViewerPanel)
      setHideOnLinkClick(true)
      setHideOnAction(true)
      setHideOnClickOutside(true)
    }.createBalloon()
      .show(RelativePoint(topToolbarOldTable,
                          Point(topToolbarOldTable.width - (topToolbarOldTable.height / 2),
                                topToolbarOldTable.height)),
            Balloon.Position.below)
  }

  /**
   * Flips the mode first and then validates. When the target mode cannot show the value, the flag
   * is restored and a balloon explains why, leaving the UI untouched. Otherwise tablePanel is
   * rebuilt and the extra old-table panels are shown or hidden to match.
   */
  fun switchBetweenTableModes() {
    newTableMode = !newTableMode
    if (newTableMode) {
      if (!isNewTableCreationSupported()) {
        // roll back
        newTableMode = false
        showInstallJupyterBalloon()
        return
      }
      tablePanel.removeAll()
      // With nothing loaded yet, the empty placeholder tab is shown. Otherwise createNewTable
      // rebuilds from the stored debugValue and the current format.
      if (debugValue == null) {
        setupTablePanelForEmptyTab()
      }
      else {
        tablePanel.add(createNewTable(), BorderLayout.CENTER)
      }
    }
    else {
      val currentDebugValue = debugValue
      // null means the table was switched before loading
      if (currentDebugValue != null && !isSupportedByOldTables(currentDebugValue)) {
        // roll back
        newTableMode = true
        showOldTableRestrictionsBalloon()

        return
      }
      tablePanel.removeAll()
      tablePanel.add(getOrCreateMainTable().scrollPane, BorderLayout.CENTER)
    }
    changeVisibilityOldTableExtraPanels(!newTableMode)
  }

  /**
   * Drives both the inherited visibility flag for the old slicing and formatting panels and the
   * old top toolbar.
   */
  private fun changeVisibilityOldTableExtraPanels(isVisible: Boolean) {
    isSlicingAndFormattingOldPanelsVisible.set(isVisible)
    topToolbarOldTable.isVisible = isVisible
  }

  /**
   * The existing provider is removed and registered again as a composite with the new one, so the
   * earlier provider keeps answering its keys.
   */
  private fun addDataProvider(component: JComponent, provider: DataProvider) {
    val currentProvider = DataManager.getDataProvider(component)
    if (currentProvider != null) {
      DataManager.removeDataProvider(component)
      DataManager.registerDataProvider(component, CompositeDataProvider.compose(currentProvider, provider))
    }
    else {
      DataManager.registerDataProvider(component, provider)
    }
  }

  /**
   * Only the exact qualifier "polars.dataframe.frame" is rejected; any other qualifier, including
   * null, counts as supported.
   */
  private fun isSupportedByOldTables(debugValue: PyDebugValue): Boolean {
    return debugValue.typeQualifier != "polars.dataframe.frame"
  }

  /**
   * Statistics are logged only for non-modifier calls. Slicing or formatting is reported only when
   * the source says so. For shape "(821, 3)" the call logs 2 dimensions, 821 and 3; an unparsable
   * shape logs null and zeros.
   */
  override fun apply(debugValue: PyDebugValue, modifier: Boolean, commandSource: TextFieldCommandSource?) {
    super.apply(debugValue, modifier, commandSource)

    if (!modifier) {
      // Report statistics
      when (commandSource) {
        TextFieldCommandSource.SLICING -> PyDataViewerCollector.logDataSlicingApplied(newTableMode)
        TextFieldCommandSource.FORMATTING -> PyDataViewerCollector.logDataFormattingApplied(newTableMode)
        else -> {
          // Nothing. Field is optional
        }
      }
      val dimensions = getValueDimensions(debugValue)
      PyDataViewerCollector.logDataOpened(project, debugValue.type, dimensions?.size, dimensions?.getOrNull(0) ?: 0,
                                          dimensions?.getOrNull(1) ?: 0, newTableMode)
    }
  }

  /**
   * Parses the shape string of [debugValue] and returns the list of dimensions.
   *
   * If elements of the shape cannot be parsed as [Int] values, the result will be null.
   *
   * ```
   * Example for "(821, 3, 5)" -> [821, 3, 5]
   * ```
   */
  private fun getValueDimensions(debugValue: PyDebugValue): List<Int>? {
    // The shape is accepted when it starts with "(" or ends with ")"; otherwise there are no
    // dimensions.
    val shape = debugValue.shape?.takeIf { it.startsWith("(") || it.endsWith(")") } ?: return null
    // Remove parentheses '()' from the shape string and split by comma
    val dimensions = shape.removePrefix("(")
      .removeSuffix(")")
      .split(",")
      .filter { it.isNotEmpty() }

    // If dimensions contain non-numeric values, return null
    if (dimensions.any { it.trim().toIntOrNull() == null })
      return null

    return dimensions
      .map { it.trim().toInt() }
  }

  /**
   * If the value cannot be shown by the old table, the panel moves to new mode silently, without
   * the balloon that switchBetweenTableModes shows.
   */
  override fun updateUI(chunk: ArrayChunk, originalDebugValue: PyDebugValue, strategy: DataViewStrategy, modifier: Boolean) {
    super.updateUI(chunk, originalDebugValue, strategy, modifier)
    if (!newTableMode && !isSupportedByOldTables(originalDebugValue)) {
      newTableMode = true
    }
    if (newTableMode) {
      assignMainTable(chunk, originalDebugValue, modifier)
    }
    else {
      tablePanel.removeAll()
      changeVisibilityOldTableExtraPanels(true)
      // Old mode reuses the inherited table's scroll pane and shows the old slicing and formatting
      // panels again.
      tablePanel.add(table!!.scrollPane, BorderLayout.CENTER)
    }
  }

  /**
   * Clears the panel, lets the base class update the tab name and slice field, and then builds a
   * grid from the chunk so that the chunk's format is used.
   */
  private fun assignMainTable(chunk: ArrayChunk,
                              originalDebugValue: PyDebugValue,
                              modifier: Boolean,
  ) {
    tablePanel.removeAll()
    updateTabNameAndSliceField(chunk, originalDebugValue, modifier)
    tablePanel.add(createNewTable(originalDebugValue, chunk), BorderLayout.CENTER)
    changeVisibilityOldTableExtraPanels(false)
  }

  protected override fun getOrCreateMainTable(): AbstractDataViewTable {
    // Created once with the project's auto-resize setting and cached in table; later calls return
    // the same instance.
    return table ?: DataViewTableImpl(this, PyDataView.isAutoResizeEnabled(project)).also { table = it }
  }

  /**
   * Checked before entering new mode. A false result would roll the switch back and offer the
   * plugin install balloon.
   */
  private fun isNewTableCreationSupported(): Boolean {
    return true
  }

  /**
   * Without arguments, the panel's own debugValue must be non-null. The format comes from the
   * chunk when it has one, and from the format property otherwise.
   */
  private fun createNewTable(originalDebugValue: PyDebugValue? = null, chunk: ArrayChunk? = null): JComponent {
    val debugValue = originalDebugValue ?: debugValue!!
    val format = chunk?.format ?: format

    val table = PyDataViewTableFactoryImpl.createTable(
      project,
      debugValue,
      modifiedVarName,
      format,
      null,
      ActionManager.getInstance().getAction("DataView.Table.Toolbar.Right") as ActionGroup
    ) { grid ->
      newTable = grid
      gridMutableStateFlow.value = grid
      if (PyDataView.isColoringEnabled(project)) {
        TableHeatmapColorLayer.installOn(grid)?.let { layer ->
          val type = debugValue.type?.lowercase()
          // Per-column heatmap scaling is used only when the lower-cased type contains
          // "dataframe", for example "DataFrame"; other types and a null type use whole-table
          // scaling.
          layer.isPerColumn = type?.contains("dataframe") ?: false
        }
      }

      val tableResultView = grid.resultView as? TableResultView
      // Local filters in the grid follow the global tables setting.
      tableResultView?.localFilterState?.setEnabled(DSTablesSettingsState.getInstance().showDGLocalFiltersInDataView)
      val originalTableToolbarPanel = newTable?.panel?.topComponent
      if (originalTableToolbarPanel != null) {
        val newTopPanel = setupNewTopPanelWithToolbarAndSlicing(originalTableToolbarPanel, isForEmptyTable = false)
        newTable?.panel?.topComponent = newTopPanel
      }
    }
    // Disposes the previous table before storing the new one. Registering the table under this
    // panel also disposes it when the panel itself goes away.
    currentTableDisposable?.let { Disposer.dispose(it) }
    currentTableDisposable = table as? Disposable
    (table as? Disposable)?.let { Disposer.register(this, it) }
    return table
  }

  /**
   * The given toolbar goes at the top and the slicing row at the bottom. The documentation action
   * is always present, while the hide action appears only for real tables.
   */
  fun setupNewTopPanelWithToolbarAndSlicing(
    originalTableToolbarPanel: Component,
    isForEmptyTable: Boolean,
  ): JPanel {
    val newTopPanel = JPanel(BorderLayout())
    newTopPanel.add(originalTableToolbarPanel, BorderLayout.NORTH)

    val newActionGroup = DefaultActionGroup(DataViewOpenTableDocumentationAction()).also {
      if (!isForEmptyTable) {
        it.add(DataViewHideSlicingPanelAction())
      }
    }
    val slicingToolbar = ActionManager.getInstance().createActionToolbar("SlicingPanelToolbar", newActionGroup, true).apply {
      component.border = BorderFactory.createEmptyBorder()
      targetComponent = newTopPanel
    }
    val commonPanelSlicingTextFieldAndSlicingToolbar = panel {
      row {
        // A Swing component has one parent, so adding the shared slice editor here moves it out of
        // any earlier top panel.
        cell(sliceTextFieldNewTable.component)
          .resizableColumn()
          .align(AlignX.FILL)
          .gap(RightGap.SMALL)
        cell(slicingToolbar.component)
          .align(AlignX.RIGHT)
      }
    }.also {
      slicingTextFieldAndSlicingToolbarPanel = it
    }
    // The row is visible when the stored preference says so, and always on the empty tab.
    slicingTextFieldAndSlicingToolbarPanel?.isVisible = isNewSlicingPanelShown || isForEmptyTable
    newTopPanel.add(commonPanelSlicingTextFieldAndSlicingToolbar, BorderLayout.SOUTH)
    newTopPanel.border = IdeBorderFactory.createBorder(JBUI.CurrentTheme.Editor.BORDER_COLOR, 8)
    // Tooltip anchoring happens only when the given toolbar is a TwoSideComponent, so the plain
    // JPanel from the empty tab gets none.
    installGotItTooltip(originalTableToolbarPanel)
    return newTopPanel
  }

  /**
   * In new mode the error appears as a grid balloon under the caret of the slice editor; old mode
   * uses the inherited error display.
   */
  override fun setError(text: String, modifier: Boolean) {
    if (newTableMode) {
      val errorInfo = SimpleErrorInfo.create(composeErrorMessage(text, modifier))
      GridUtil.showErrorBalloon(errorInfo, sliceTextFieldNewTable.component, getSliceEditorTextFieldCaretPoint(sliceTextFieldNewTable))
    }
    else {
      super.setError(text, modifier)
    }
  }

  /**
   * Returns caretPoint on [sliceEditorTextField][PowerfulPyDataViewerPanel.sliceTextFieldNewTable]
   */
  fun getSliceEditorTextFieldCaretPoint(sliceEditorTextField: EditorTextField?): Point {
    val editorEx = sliceEditorTextField?.getEditor(false)
    val caretPoint = sliceEditorTextField?.caretModel?.visualPosition?.let { editorEx?.visualPositionToXY(it) }
    val xShift = caretPoint?.x ?: 0
    val yShift = sliceEditorTextField?.component?.height ?: 0
    return Point(xShift, yShift)
  }

  private fun createEditor(document: Document): EditorTextField {
    // A single-line, editable Python editor over the given document. Pressing Enter applies the
    // slice, and its own border is suppressed because the caller sets a padded border on the
    // component.
    return object : EditorTextField(document, project, PythonFileType.INSTANCE, false, true) {
      override fun createEditor(): EditorEx {
        val editor: EditorEx = super.createEditor()
        editor.getContentComponent().addKeyListener(object : KeyAdapter() {
          override fun keyPressed(e: KeyEvent) {
            if (e.keyCode == KeyEvent.VK_ENTER) {
              onEnterPressed(TextFieldCommandSource.SLICING)
            }
          }
        })
        return editor
      }

      override fun shouldHaveBorder(): Boolean {
        return false
      }

      override fun setupBorder(editor: EditorEx) {
        // do not set border
      }
    }
  }

  private fun installGotItTooltip(actionToolbar: Component) {
    // Skipped when PlatformUtils.isDataSpell() is true.
    if (PlatformUtils.isDataSpell()) return
    // The tooltip is anchored on the right-hand child of a TwoSideComponent toolbar and shown at
    // most once; anything else returns early.
    val rightToolbarPanel = (actionToolbar as? TwoSideComponent)?.getComponent(1) ?: return
    val gotItTooltip = GotItTooltip("PyDataViewActionsWereMoved", message("DataViewSlicingPanel.gotit.tooltip.text"), newTable)
      .withShowCount(1)
      .withHeader(message("DataViewSlicingPanel.gotit.tooltip.header"))
    gotItTooltip.show(rightToolbarPanel as JComponent, GotItTooltip.RIGHT_MIDDLE)
  }

  /**
   * Clicking opens the go-to dialog prefilled with the label's "row:col" text. On OK the table
   * jumps to the parsed cell, but only when it is a DataViewTableImpl.
   */
  private fun createFocusLabel(): HyperlinkLabel {
    val focusLabel = HyperlinkLabel()
    focusLabel.isVisible = false
    focusLabel.alignmentY = 0.5f
    focusLabel.addHyperlinkListener {
      val goToDialog = GoToDialogWrapper(focusLabel.text)
      if (goToDialog.showAndGet()) {
        val coordinates = goToDialog.safeCoordinates
        (table as? DataViewTableImpl)?.goToCell(coordinates)
      }
    }
    return focusLabel
  }

  /**
   * The pair (-1, -1) hides the label. Any other pair shows it as "row:col", so (12, 3) becomes
   * "12:3".
   */
  @JvmField
  val focusConsumer = Consumer { pair: Pair<Int?, Int?> ->
    if (pair.first == -1 && pair.second == -1) {
      myFocusLabel.isVisible = false
    }
    else {
      myFocusLabel.isVisible = true
      myFocusLabel.setHyperlinkText(String.format("%d:%d", pair.first, pair.second))
    }
  }

  /**
   * Closes every tracked tab and then empties the list, so a second call does nothing.
   */
  override fun closeEditorTabs() {
    for (file in editorTabFiles) {
      FileEditorManager.getInstance(project).closeFile(file)
    }
    editorTabFiles.clear()
  }

  /**
   * Evaluates the strategy's init string in the current frame when it has one; a debugger failure
   * propagates to the caller.
   */
  @Throws(PyDebuggerException::class)
  override fun doStrategyInitExecution(frameAccessor: PyFrameAccessor, strategy: DataViewStrategy) {
    val execString = strategy.initExecuteString
    if (execString != null) {
      frameAccessor.evaluate(execString, true, false)
    }
  }

  /**
   * The text field is bound to formatValuePropertyGraph, so typing changes what the format getter
   * returns in new mode. OK and Enter both apply formatting and then close the popup; Cancel only
   * closes it. The lambdas capture popup before it is assigned, so they null-check it.
   */
  fun createFormattingPopUp(): JBPopup {
    val minPopupSize = 80
    var popup: JBPopup? = null

    val contentPanel = panel {
      row {
        textField()
          .align(AlignX.FILL)
          .bindText(formatValuePropertyGraph)
          .apply { component.getEmptyText().setText("%s") }
          .comment(message("TableFormatting.FormatTable.textField.comment"), -1) { HelpManager.getInstance().invokeHelp(it.description) }
      }
      row {
        label("").resizableColumn()
        button(message("TableFormatting.FormatTable.cancel.action")) {
          popup?.cancel()
        }.align(AlignX.RIGHT)
          .gap(RightGap.SMALL)
        button(message("TableFormatting.FormatTable.ok.action")) {
          onEnterPressed(TextFieldCommandSource.FORMATTING) // run formatting.
          popup?.cancel()
        }.align(AlignX.RIGHT)
          .apply {
            component.putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true)
          }
      }
    }
    val popupPanel = JPanel(BorderLayout()).also {
      it.border = JBUI.Borders.empty(10)
    }

    popup = JBPopupFactory.getInstance()
      .createComponentPopupBuilder(popupPanel, popupPanel)
      .setProject(project)
      .setRequestFocus(true)
      .setFocusable(true)
      .setResizable(true)
      .setMovable(true)
      .setLocateWithinScreenBounds(true)
      .setCancelOnClickOutside(false)
      .setTitle(message("TableFormatting.FormatTable.panel.name"))
      .setMinSize(JBDimension(minPopupSize, minPopupSize))
      .setCancelButton(IconButton(message("TableFormatting.FormatTable.close.action"),
                                  AllIcons.Actions.Close, AllIcons.Actions.CloseHovered))
      .setKeyEventHandler { keyEvent ->
        if (keyEvent?.keyCode == KeyEvent.VK_ENTER) {
          onEnterPressed(TextFieldCommandSource.FORMATTING) // run formatting when enter is pressed.
          popup?.closeOk(keyEvent)
          return@setKeyEventHandler true
        }
        false
      }
      .setLocateWithinScreenBounds(false)
      .createPopup()

    popup.canClose()

    // The content is added after the popup is built; popupPanel is the same instance passed to the
    // builder, so the content still appears.
    popupPanel.add(contentPanel, BorderLayout.CENTER)
    return popup
  }

  /**
   * The dialog asks for a "row:col" location. OK closes it only when the text parses; otherwise it
   * stays open.
   */
  private class GoToDialogWrapper(currentLocation: String?) : DialogWrapper(true) {
    private val myTextField = JBTextField(currentLocation)
    /**
     * Keeps (-1, -1) until a parse succeeds, and then holds the last valid pair.
     */
    var safeCoordinates: Pair<Int, Int> = Pair(-1, -1)
      private set

    init {
      isResizable = false
      title = PyBundle.message("debugger.dataviewer.action.goto.dialog.title")
      // DialogWrapper subclasses must call init() to build their UI; it comes after the title is
      // set.
      init()
    }

    fun getCoordinates(): Pair<Int, Int>? {
      try {
        // With limit 2, "3:4:5" splits into "3" and "4:5", and the second part then fails toInt.
        // Text with no colon, such as "7", has no second part and triggers the index exception;
        // both cases return null.
        val parts = myTextField.getText().split(":".toRegex(), limit = 2).toTypedArray()
        safeCoordinates = Pair(parts[0].toInt(), parts[1].toInt())
        return safeCoordinates
      }
      catch (ignored: NumberFormatException) {
        return null
      }
      catch (ignored: ArrayIndexOutOfBoundsException) {
        return null
      }
    }

    override fun createCenterPanel(): JComponent? {
      return FormBuilder.createFormBuilder()
        .addLabeledComponent(PyBundle.message("debugger.dataviewer.action.goto.dialog.label"), myTextField)
        .panel
    }

    override fun getPreferredFocusedComponent(): JComponent {
      return myTextField
    }

    override fun doOKAction() {
      if (this.getCoordinates() != null) {
        super.doOKAction()
      }
    }
  }
}
