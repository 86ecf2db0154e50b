// Stand-in for the host platform's ProjectUtil.
package com.intellij.openapi.project

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager

object ProjectUtil {
  @JvmStatic
  fun getModules(project: Project): Array<Module> = ModuleManager.getInstance(project).modules
}
