package com.intellij.python.profiler.calltree

import com.intellij.profiler.api.BaseCallStackElement
import java.nio.file.Path

/** A Python function in a call stack: its file (null when unknown), name and line. Shown by its name. */
data class PyCallStackElement(val path: Path?, val name: String, val line: Int) : BaseCallStackElement() {
  /** The file and the function name, `<file>/<name>`; the name alone without a file. */
  override fun fullName(): String = if (path == null) name else "$path/$name"

  val comparisonKey: ComparisonKey get() = ComparisonKey(fullName(), line)

  override fun toString(): String = name
}
