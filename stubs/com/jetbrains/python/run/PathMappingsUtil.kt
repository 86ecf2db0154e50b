// Stand-in for the Python plug-in's guess of the path mapper of a run: local runs need none.
package com.jetbrains.python.run

import com.intellij.execution.process.ProcessHandler
import com.intellij.util.PathMapper

object PathMappingsUtil {
  @JvmStatic
  fun guessPathMapper(processHandler: ProcessHandler): PathMapper? = processHandler as? PathMapper
}
