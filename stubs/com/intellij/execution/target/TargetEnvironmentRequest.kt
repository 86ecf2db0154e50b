// Stand-in for the host platform's TargetEnvironmentRequest: what a run on a target needs.
package com.intellij.execution.target

interface TargetEnvironmentRequest {
  val targetPlatform: TargetPlatform
  val configuration: TargetEnvironmentConfiguration?
}
