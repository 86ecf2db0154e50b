// Stand-in for the host platform's TargetEnvironmentRequest: what a run needs of its target.
package com.intellij.execution.target;

import java.util.Set;

public interface TargetEnvironmentRequest {
  Set<TargetEnvironment.DownloadRoot> getDownloadVolumes();

  TargetPlatform getTargetPlatform();

  TargetEnvironment prepareEnvironment();
}
