/*
 * Builds the Python code that the debugger runs to read table info, column descriptions and value
 * counts. Each command group becomes a sequence of print calls. commandTemplate wraps a group in a
 * temporary function that evaluates the table variable, runs the prints and prints any exception
 * after a fixed prefix. It then deletes the function.
 */
package com.intellij.scientific.py.tables.commands

import com.intellij.openapi.util.text.StringUtil

object DSTableCommands {

  const val PYDEV_COMMAND_PREFIX = "# pydev_util_command\n"
  const val PYDEV_TABLE_EXCEPTION_PREFIX = "_jb_get_info_command got exception: "
  /**
   * Printing '__pydev_val__' between calls separates the four results in the output.
   */
  val infoCommands: String = formatPythonCommands(
      "get_type(initCommandResult)",
      "'__pydev_val__'",
      "get_shape(initCommandResult)",
      "'__pydev_val__'",
      "get_head(initCommandResult)",
      "'__pydev_val__'",
      "get_column_types(initCommandResult)",
  )

  val describeCommands: String = formatPythonCommands(
    "get_column_descriptions(initCommandResult)",
  )

  val visualizationCommands: String = formatPythonCommands(
      "get_value_occurrences_count(initCommandResult)",
      "'__pydev_val__'",
  )

  /**
   * The variable is escaped before being placed inside a Python string literal and evaluated in
   * globals(). The body is indented four spaces so it sits inside the function.
   */
  fun commandTemplate(tableVariable: String, functionsDefinitionsAndCommandToExecute: String): String = """
$PYDEV_COMMAND_PREFIX
def _jb_get_info_command():
    initCommandResult = eval(compile("${StringUtil.escapeStringCharacters(tableVariable)}", '<input>', 'eval'), globals(), None)
${functionsDefinitionsAndCommandToExecute.prependIndent("    ")}
try:
    _jb_get_info_command()
except (RuntimeError, Exception) as e:
    print('$PYDEV_TABLE_EXCEPTION_PREFIX', e)
finally:
    del _jb_get_info_command
"""

  /**
   * For example, ("a", "b") gives "print(a)\nprint(b)".
   */
  private fun formatPythonCommands(vararg commands: String): String =
    commands.joinToString("\n") { "print(${it})" }
}
