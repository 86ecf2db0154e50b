// Stand-in for the Python plug-in's target request that also carries the helpers.
package com.jetbrains.python.run.target

import com.intellij.execution.target.TargetEnvironmentRequest

interface HelpersAwareTargetEnvironmentRequest {
  fun getTargetEnvironmentRequest(): TargetEnvironmentRequest
}
