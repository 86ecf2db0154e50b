// Stand-in for the host platform's PlatformUtils: which product edition runs, from the system
// property idea.platform.prefix ("DataScience" for the data-science edition).
package com.intellij.util

object PlatformUtils {
  @JvmStatic
  fun getPlatformPrefix(): String = System.getProperty("idea.platform.prefix", "Platform")

  @JvmStatic
  fun isDataSpell(): Boolean = getPlatformPrefix() == "DataScience"

  @JvmStatic
  fun isCLion(): Boolean = getPlatformPrefix() == "CLion"

  @JvmStatic
  fun isAppCode(): Boolean = getPlatformPrefix() == "AppCode"
}
