// Stand-in for the Python plug-in's data viewer command: code run in the frame for a viewed value.
package com.jetbrains.python.debugger.pydev.dataviewer

import com.jetbrains.python.debugger.PyDebugValue
import java.io.File

class DataViewerCommandBuilder(val debugValue: PyDebugValue, val code: String) {
  companion object {
    /** Writes the value to [file] as CSV, or TSV for a `.tsv` file, through pandas. */
    @JvmStatic
    fun initExportCommand(debugValue: PyDebugValue, file: File): DataViewerCommandBuilder {
      val separator = if (file.extension == "tsv") "\\t" else ","
      val path = file.path.replace("\\", "\\\\").replace("'", "\\'")
      return DataViewerCommandBuilder(debugValue,
        "import pandas as _jb_pd\n_jb_pd.DataFrame(${debugValue.evaluationExpression}).to_csv('$path', sep='$separator')")
    }
  }
}
