// Stand-in for the Python plug-in's old data viewer table: a Swing table in a scroll pane, showing one value.
package com.jetbrains.python.debugger.array

import com.jetbrains.python.debugger.PyDebugValue
import java.awt.BorderLayout
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable

abstract class AbstractDataViewTable : JPanel(BorderLayout()) {
  val table: JTable = JTable()
  val scrollPane: JScrollPane = JScrollPane(table)
  var debugValue: PyDebugValue? = null
  val variableName: String get() = debugValue?.name ?: ""
}
