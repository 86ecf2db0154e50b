// Stand-in for the Python plug-in's local helpers-aware request: the helpers are on this machine.
package com.jetbrains.python.run.target;

import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest;

public final class HelpersAwareLocalTargetEnvironmentRequest implements HelpersAwareTargetEnvironmentRequest {
  private final LocalTargetEnvironmentRequest myRequest = new LocalTargetEnvironmentRequest();

  @Override
  public TargetEnvironmentRequest getTargetEnvironmentRequest() { return myRequest; }
}
