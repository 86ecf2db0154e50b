/*
 * Builds the Python source that the debugger runs for each table command. The helper definitions
 * file is read once, when the provider is constructed. Each command's code is that text, a newline
 * and a command-specific call, wrapped by the shared command template together with the table
 * variable. Only info and slice commands are supported here.
 */
package com.intellij.scientific.py.tables.api

import com.intellij.openapi.util.io.FileUtil
import com.intellij.scientific.py.tables.commands.DSTableCommands
import com.intellij.scientific.tables.api.DescribeTableCommand
import com.intellij.scientific.tables.api.ImageLoadCommand
import com.intellij.scientific.tables.api.ImageStartLoadCommand
import com.intellij.scientific.tables.api.InfoTableCommand
import com.intellij.scientific.tables.api.SliceTableCommand
import com.intellij.scientific.tables.api.TableCommand
import com.intellij.scientific.tables.api.TableCommandCodeProvider
import com.intellij.scientific.tables.api.VisualizationDataTableCommand
import com.jetbrains.python.PythonHelpersLocator
import java.io.File

open class PythonTableCommandCodeProvider(private val pydevdId: PyDevdID) : TableCommandCodeProvider {
  /**
   * Read eagerly in the constructor from the helpers file whose name comes from pydevdId.fileName,
   * so a missing file fails when the provider is created rather than on a command.
   */
  private val definitions = getDefinitions()
  override fun getCommandCode(tableCommand: TableCommand): String {
    // These command kinds are not handled at this level and throw NotImplementedError; a subclass
    // has to override this method to support them.
    return when (tableCommand) {
      is DescribeTableCommand,
      is VisualizationDataTableCommand,
      is ImageLoadCommand,
      is ImageStartLoadCommand -> throw NotImplementedError()
      is InfoTableCommand -> getInfoCommandCode(tableCommand)
      is SliceTableCommand -> getSliceCommandCode(tableCommand)
    }
  }

  private fun getSliceCommandCode(tableCommand: SliceTableCommand): String {
    // The row bounds are put straight into the call, so start 0 and end 100 with CSV give
    // display_data_csv(initCommandResult, 0, 100).
    val sliceCommand = if (tableCommand.useCsvSerialization) {
      "display_data_csv(initCommandResult, ${tableCommand.startRow}, ${tableCommand.endRow})"
    }
    else {
      "display_data_html(initCommandResult, ${tableCommand.startRow}, ${tableCommand.endRow})"
    }

    return DSTableCommands.commandTemplate(tableCommand.tableVariable, withPreamble {
      it.append(sliceCommand)
    })
  }

  private fun getInfoCommandCode(tableCommand: InfoTableCommand): String {
    return DSTableCommands.commandTemplate(tableCommand.tableVariable, withPreamble {
      it.append(DSTableCommands.infoCommands)
    })
  }

  private fun getDefinitions(): String {
    return FileUtil.loadFile(
      File(PythonHelpersLocator.findPathStringInHelpers("pydev/_pydevd_bundle/tables/pydevd_${pydevdId.fileName}.py")))
  }

  // Prepends the helper definitions to the code written by body
  protected fun withPreamble(body: (StringBuilder) -> Unit): String {
    val builder = StringBuilder()
    // The newline makes the code appended by body start on its own line after the definitions.
    builder.append(definitions).append('\n')
    body(builder)
    return builder.toString()
  }
}
