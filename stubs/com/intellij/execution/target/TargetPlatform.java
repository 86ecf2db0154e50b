// Stand-in for the host platform's TargetPlatform: the OS of a run target.
package com.intellij.execution.target;

import com.intellij.execution.Platform;

public record TargetPlatform(Platform getPlatform) {
  public static final TargetPlatform CURRENT = new TargetPlatform(Platform.current());
  public static final TargetPlatform UNIX = new TargetPlatform(Platform.UNIX);
}
