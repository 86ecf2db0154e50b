// Stand-in for the Python plug-in's PythonSdkUtil.
package com.jetbrains.python.sdk

import com.intellij.openapi.projectRoots.ProjectJdkTable
import com.intellij.openapi.projectRoots.Sdk

object PythonSdkUtil {
  @JvmStatic
  fun getAllSdks(): List<Sdk> = ProjectJdkTable.getInstance().allJdks
}
