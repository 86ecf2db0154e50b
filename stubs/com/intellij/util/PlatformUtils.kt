// Stand-in for the host platform's PlatformUtils: which product edition runs, from the system property idea.platform.prefix.
package com.intellij.util

object PlatformUtils {
  @JvmStatic
  fun getPlatformPrefix(): String = System.getProperty("idea.platform.prefix", "Idea")

  @JvmStatic
  fun isDataSpell(): Boolean = getPlatformPrefix() == "DataSpell"
}
