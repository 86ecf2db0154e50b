/*
 * Extends the base Python code provider to also handle describe and visualization commands. Both
 * are built the same way as the base commands, from the helper definitions followed by a fixed
 * command string and wrapped in the shared template. Any other command goes to the base class.
 */
package com.intellij.scientific.py.tables.api

import com.intellij.scientific.py.tables.commands.DSTableCommands
import com.intellij.scientific.tables.api.DescribeTableCommand
import com.intellij.scientific.tables.api.TableCommand
import com.intellij.scientific.tables.api.VisualizationDataTableCommand

class PythonTableCommandCodeProviderWithAdditionalData(pydevdId: PyDevdID) : PythonTableCommandCodeProvider(pydevdId) {
  override fun getCommandCode(tableCommand: TableCommand): String {
    // Only these two kinds are checked first; image commands still reach the base class and throw
    // NotImplementedError.
    return when (tableCommand) {
      is DescribeTableCommand -> getDescribeCommandCode(tableCommand)
      is VisualizationDataTableCommand -> getVisualizationDataCommandCode(tableCommand)
      else -> super.getCommandCode(tableCommand)
    }
  }

  private fun getVisualizationDataCommandCode(command: VisualizationDataTableCommand): String {
    return DSTableCommands.commandTemplate(command.tableVariable, withPreamble {
      it.append(DSTableCommands.visualizationCommands)
    })
  }

  private fun getDescribeCommandCode(command: DescribeTableCommand): String {
    return DSTableCommands.commandTemplate(command.tableVariable, withPreamble {
      it.append(DSTableCommands.describeCommands)
    })
  }
}
