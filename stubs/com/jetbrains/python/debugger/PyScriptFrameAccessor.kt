// Stand-in for the Python plug-in's debug process, paused at the end of a script: the frame is the
// script's module globals. Each request runs the script again in a fresh interpreter (the system
// property python.interpreter, default /usr/bin/python3), discards what the script printed, then runs
// the request's code in the same globals and returns what that printed.
package com.jetbrains.python.debugger

import com.intellij.openapi.project.Project
import com.jetbrains.python.debugger.pydev.dataviewer.DataViewerCommandBuilder
import com.jetbrains.python.debugger.pydev.dataviewer.DataViewerCommandResult
import com.jetbrains.python.debugger.pydev.tables.PyDevCommandParameters
import com.jetbrains.python.tables.TableCommandParameters
import com.jetbrains.python.tables.TableCommandType
import java.nio.file.Path
import java.util.concurrent.TimeUnit

class PyScriptFrameAccessor(override val project: Project?, val script: Path) : PyFrameAccessor {
  private val listeners = mutableListOf<PyFrameListener>()

  override fun addFrameListener(listener: PyFrameListener) {
    synchronized(listeners) { listeners.add(listener) }
  }

  /** Tells the listeners the session ended. */
  fun stop() {
    synchronized(listeners) { listeners.toList() }.forEach { it.sessionStopped(this) }
  }

  /** A slice's cell format reaches the helpers as the global `_jb_table_format`, as the debugger hands it over. */
  override fun execTableCommand(command: String, commandType: TableCommandType, tableCommandParameters: TableCommandParameters?): String {
    val format = (tableCommandParameters as? PyDevCommandParameters)?.format?.takeIf { it.isNotBlank() }
    return run(if (format == null) command else "_jb_table_format = ${pythonString(format)}\n$command")
  }

  override fun executeDataViewerCommand(builder: DataViewerCommandBuilder): DataViewerCommandResult =
    try {
      DataViewerCommandResult(true, null, run(builder.code))
    }
    catch (e: PyDebuggerException) {
      val type = if ("FileNotFoundError" in (e.message ?: "") || "No such file" in (e.message ?: ""))
        DataViewerCommandResult.ResultType.FILE_NOT_FOUND_ERROR else DataViewerCommandResult.ResultType.UNHANDLED_ERROR
      DataViewerCommandResult(false, type, e.message ?: "")
    }

  override fun evaluate(expression: String, execute: Boolean, doTrunc: Boolean): PyDebugValue {
    val code = if (execute) "exec(${pythonString(expression)})\nprint('NoneType'); print('builtins'); print('None'); print('None')"
    else """
      |_jb_v = eval(${pythonString(expression)})
      |print(type(_jb_v).__name__)
      |print(type(_jb_v).__module__)
      |print(repr(_jb_v).replace('\n', ' ')${if (doTrunc) "[:100]" else ""})
      |print(getattr(_jb_v, 'shape', None))
      """.trimMargin()
    val lines = run(code).lines()
    require(lines.size >= 4) { "unexpected answer: $lines" }
    val shape = lines[3].takeIf { it != "None" }?.let { if (it.startsWith("torch.Size(")) it.removePrefix("torch.Size(").removeSuffix(")").replace('[', '(').replace(']', ')') else it }
    return PyDebugValue(expression, lines[0], lines[1], lines[2], shape, this)
  }

  override fun getArrayItems(value: PyDebugValue, rowOffset: Int, colOffset: Int, rows: Int, cols: Int, format: String?): ArrayChunk {
    val code = """
      |import json
      |import pandas as _jb_pd
      |_jb_v = eval(${pythonString(value.evaluationExpression)})
      |_jb_df = _jb_v.to_frame() if isinstance(_jb_v, _jb_pd.Series) else _jb_pd.DataFrame(_jb_v)
      |_jb_fmt = ${if (format == null) "None" else pythonString(format)}
      |_jb_rows = slice($rowOffset, None if $rows < 0 else $rowOffset + $rows)
      |_jb_cols = slice($colOffset, None if $cols < 0 else $colOffset + $cols)
      |_jb_part = _jb_df.iloc[_jb_rows, _jb_cols]
      |_jb_cell = lambda x: _jb_fmt % x if _jb_fmt and isinstance(x, float) else str(x)
      |print(json.dumps({'index': [str(i) for i in _jb_part.index], 'columns': [str(c) for c in _jb_part.columns],
      |                  'data': [[_jb_cell(x) for x in row] for row in _jb_part.itertuples(index=False)]}))
      """.trimMargin()
    val answer = com.google.gson.JsonParser.parseString(run(code).trim().lines().last()).asJsonObject
    val data = answer.getAsJsonArray("data").map { row -> row.asJsonArray.map { it.asString } }
    return ArrayChunk(value, data.size, answer.getAsJsonArray("columns").size(), format,
                      answer.getAsJsonArray("index").map { it.asString }, answer.getAsJsonArray("columns").map { it.asString }, data)
  }

  private fun run(code: String): String {
    val interpreter = System.getProperty("python.interpreter", "/usr/bin/python3")
    val wrapper = """
      |import sys, io
      |_jb_script = sys.argv[1]
      |_jb_globals = {'__name__': '__main__', '__file__': _jb_script}
      |_jb_out = sys.stdout
      |sys.stdout = io.StringIO()
      |exec(compile(open(_jb_script).read(), _jb_script, 'exec'), _jb_globals)
      |sys.stdout = _jb_out
      |exec(compile(sys.stdin.read(), '<command>', 'exec'), _jb_globals)
      """.trimMargin()
    val process = ProcessBuilder(interpreter, "-c", wrapper, script.toString())
      .directory(script.toAbsolutePath().parent.toFile()).start()
    process.outputStream.use { it.write(code.toByteArray()) }
    val output = process.inputStream.bufferedReader().readText()
    val errors = process.errorStream.bufferedReader().readText()
    if (!process.waitFor(120, TimeUnit.SECONDS)) {
      process.destroyForcibly()
      throw PyDebuggerException("$interpreter did not answer in time")
    }
    if (process.exitValue() != 0) throw PyDebuggerException(errors.trim().lines().lastOrNull() ?: "$interpreter failed")
    return output
  }

  private fun pythonString(text: String): String = "'" + text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n") + "'"
}
