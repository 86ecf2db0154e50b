// Stand-in for the Python plug-in's table command kinds sent to the debugger.
package com.jetbrains.python.tables

enum class TableCommandType {
  DF_INFO, DF_DESCRIBE, SLICE, SLICE_CSV, VISUALIZATION_DATA, IMAGE_START_CHUNK_LOAD, IMAGE_CHUNK_LOAD
}
