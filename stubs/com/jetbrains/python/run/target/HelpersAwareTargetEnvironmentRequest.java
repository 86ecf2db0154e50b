// Stand-in for the Python plug-in's HelpersAwareTargetEnvironmentRequest: a target request and where
// the Python helpers go on that target.
package com.jetbrains.python.run.target;

import com.intellij.execution.target.TargetEnvironmentRequest;

public interface HelpersAwareTargetEnvironmentRequest {
  TargetEnvironmentRequest getTargetEnvironmentRequest();

  default String getHelpersRootOnTarget() {
    return ".python_helpers";
  }
}
