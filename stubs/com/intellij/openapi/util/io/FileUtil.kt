// Stand-in for the host platform's FileUtil: a path under the user's home shown as ~/...
package com.intellij.openapi.util.io

object FileUtil {
  @JvmStatic
  fun getLocationRelativeToUserHome(path: String?): String {
    if (path == null) return ""
    val home = System.getProperty("user.home")
    return if (path == home || path.startsWith("$home/")) "~" + path.substring(home.length) else path
  }
}
