// Stand-in for the Python plug-in's data viewer command result.
package com.jetbrains.python.debugger.pydev.dataviewer

class DataViewerCommandResult(val isSuccess: Boolean, val errorType: ResultType?, val log: String) {
  enum class ResultType { FILE_NOT_FOUND_ERROR, UNHANDLED_ERROR }
}
