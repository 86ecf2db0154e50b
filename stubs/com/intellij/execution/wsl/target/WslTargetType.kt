// Stand-in for the host platform's WSL target type (no WSL here: the type only).
package com.intellij.execution.wsl.target

import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentType

class WslTargetType : TargetEnvironmentType<TargetEnvironmentConfiguration>("wsl") {
  override val displayName: String = "WSL"
}
