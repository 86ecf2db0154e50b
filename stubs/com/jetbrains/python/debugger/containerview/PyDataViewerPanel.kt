// Stand-in for the Python plug-in's data viewer panel: shows one debugger value as a table, with
// slicing and formatting fields; apply() evaluates the value (or its slicing expression) in the frame
// and hands the result to updateUI, errors to setError.
package com.jetbrains.python.debugger.containerview

import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.project.Project
import com.intellij.ui.EditorTextField
import com.jetbrains.python.debugger.ArrayChunk
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyDebuggerException
import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.array.AbstractDataViewTable
import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField
import javax.swing.table.DefaultTableModel

open class PyDataViewerPanel(val project: Project, val frameAccessor: PyFrameAccessor) : JPanel(BorderLayout()), Disposable {
  val tablePanel: JPanel = JPanel(BorderLayout())
  protected val sliceTextFieldOldTable: JTextField = JTextField(20).apply { name = "slicing" }
  protected val formatTextFieldOldTable: JTextField = JTextField(6).apply { name = "format" }
  val errorLabel: JLabel = JLabel()
  val isSlicingAndFormattingOldPanelsVisible: GraphProperty<Boolean> = GraphProperty(true)

  var table: AbstractDataViewTable? = null
    protected set
  var debugValue: PyDebugValue? = null
    protected set
  var originalVarName: String? = null
    protected set
  var modifiedVarName: String? = null
    protected set

  open var format: String
    get() = formatTextFieldOldTable.text
    protected set(value) {
      formatTextFieldOldTable.text = value
    }
  open var slicing: String
    get() = sliceTextFieldOldTable.text
    protected set(value) {
      sliceTextFieldOldTable.text = value
    }

  init {
    add(tablePanel, BorderLayout.CENTER)
    val oldFields = JPanel(FlowLayout(FlowLayout.LEFT)).apply {
      add(JLabel("Slicing:"))
      add(sliceTextFieldOldTable)
      add(JLabel("Format:"))
      add(formatTextFieldOldTable)
    }
    isSlicingAndFormattingOldPanelsVisible.afterChange { oldFields.isVisible = it }
    add(JPanel(BorderLayout()).apply {
      add(oldFields, BorderLayout.NORTH)
      add(errorLabel, BorderLayout.SOUTH)
    }, BorderLayout.SOUTH)
  }

  /** Shows [debugValue]; with [modifier] the slicing and format fields' text is applied to it. */
  open fun apply(debugValue: PyDebugValue, modifier: Boolean, commandSource: TextFieldCommandSource?) {
    errorLabel.text = ""
    if (originalVarName == null) originalVarName = debugValue.name
    val expression = if (modifier && slicing.isNotBlank()) slicing else debugValue.name
    try {
      val strategy = DataViewStrategy.getStrategy(debugValue.typeQualifier)
      doStrategyInitExecution(frameAccessor, strategy)
      val value = if (modifier) frameAccessor.evaluate(expression, false, true) else debugValue
      modifiedVarName = expression
      this.debugValue = value
      updateUI(frameAccessor.getArrayItems(value, 0, 0, -1, -1, format.ifBlank { null }), value, strategy, modifier)
    }
    catch (e: PyDebuggerException) {
      setError(e.message ?: "error", modifier)
    }
  }

  /** Puts the chunk's cells into the old table, row labels first. */
  open fun updateUI(chunk: ArrayChunk, originalDebugValue: PyDebugValue, strategy: DataViewStrategy, modifier: Boolean) {
    val oldTable = getOrCreateMainTable()
    oldTable.debugValue = originalDebugValue
    val rows = chunk.data.mapIndexed { i, row -> (listOf<Any?>(chunk.rowLabels.getOrNull(i)) + row).toTypedArray() }.toTypedArray()
    oldTable.table.model = DefaultTableModel(rows, (listOf("") + chunk.columnLabels).toTypedArray())
  }

  /** A newly shown value puts its name into the slicing field. */
  protected fun updateTabNameAndSliceField(chunk: ArrayChunk, originalDebugValue: PyDebugValue, modifier: Boolean) {
    if (!modifier) slicing = originalDebugValue.name
  }

  open fun setError(text: String, modifier: Boolean) {
    errorLabel.text = composeErrorMessage(text, modifier)
  }

  fun composeErrorMessage(text: String, modifier: Boolean): String = if (modifier) "$text (in ${slicing.ifBlank { "the value" }})" else text

  /** The user pressed Enter in the slicing or format field. */
  fun onEnterPressed(commandSource: TextFieldCommandSource) {
    debugValue?.let { apply(it, true, commandSource) }
  }

  protected open fun getOrCreateMainTable(): AbstractDataViewTable = table ?: throw IllegalStateException("no table")

  open fun closeEditorTabs() {}

  @Throws(PyDebuggerException::class)
  open fun doStrategyInitExecution(frameAccessor: PyFrameAccessor, strategy: DataViewStrategy) {}

  override fun dispose() {
    closeEditorTabs()
  }

  /** Completion of the frame's names in a data viewer field. */
  class PyDataViewCompletionProvider(private val panel: PyDataViewerPanel) {
    fun apply(field: EditorTextField) {}
  }
}
