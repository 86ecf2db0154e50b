// Stand-in for the host platform's FileUtil: reading files and showing or normalising paths.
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

  /** A path under the user's home shown as ~/... */
  @JvmStatic
  fun getLocationRelativeToUserHome(path: String?): String {
    if (path == null) return ""
    val home = System.getProperty("user.home")
    return if (path == home || path.startsWith("$home/")) "~" + path.substring(home.length) else path
  }

  @JvmStatic
  fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()
}
