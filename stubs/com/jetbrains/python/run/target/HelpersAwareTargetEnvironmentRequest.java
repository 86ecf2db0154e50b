// Stand-in for the Python plug-in's HelpersAwareTargetEnvironmentRequest: a target request that
// also knows where the Python helpers are on the target.
package com.jetbrains.python.run.target;

import com.intellij.execution.target.TargetEnvironmentRequest;

public interface HelpersAwareTargetEnvironmentRequest {
  TargetEnvironmentRequest getTargetEnvironmentRequest();
}
