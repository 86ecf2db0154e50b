// Stand-in for the data grid plug-in's error description.
package com.intellij.database.connection.throwable.info

class SimpleErrorInfo private constructor(val message: String) {
  companion object {
    @JvmStatic
    fun create(message: String): SimpleErrorInfo = SimpleErrorInfo(message)
  }
}
