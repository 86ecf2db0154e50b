// Stand-in for the host platform's TargetBasedSdkAdditionalData: SDK data bound to a target.
package com.intellij.execution.target

import com.intellij.openapi.projectRoots.SdkAdditionalData

interface TargetBasedSdkAdditionalData : SdkAdditionalData {
  val targetEnvironmentConfiguration: TargetEnvironmentConfiguration?
}
