// Stand-in for the host platform's FileUtil: reading files and normalising paths.
package com.intellij.openapi.util.io

import java.io.File

object FileUtil {
  @JvmStatic
  fun loadFile(file: File): String = file.readText()

  /** Forward slashes, no repeated separators. */
  @JvmStatic
  fun normalize(path: String): String = path.replace('\\', '/').replace(Regex("/{2,}"), "/")

  @JvmStatic
  fun toSystemDependentName(path: String): String = path.replace('/', File.separatorChar)
}
