// Stand-in for the Python plug-in's per-type handling in the data viewer: the code run in the frame
// before a value of the type is shown.
package com.jetbrains.python.debugger.containerview

open class DataViewStrategy(val typeName: String, val initExecuteString: String?) {
  companion object {
    @JvmStatic
    fun getStrategy(typeQualifier: String?): DataViewStrategy = when {
      typeQualifier?.startsWith("pandas") == true -> DataViewStrategy("pandas", "import pandas")
      typeQualifier?.startsWith("polars") == true -> DataViewStrategy("polars", "import polars")
      else -> DataViewStrategy("numpy", "import numpy")
    }
  }
}
