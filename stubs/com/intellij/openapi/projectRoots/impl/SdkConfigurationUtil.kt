// Stand-in for the host platform's SdkConfigurationUtil.
package com.intellij.openapi.projectRoots.impl

import com.intellij.openapi.projectRoots.ProjectJdkTable
import com.intellij.openapi.projectRoots.Sdk

object SdkConfigurationUtil {
  @JvmStatic
  fun addSdk(sdk: Sdk) = ProjectJdkTable.getInstance().addJdk(sdk)
}
