// Stand-in for the host platform's TargetEnvironmentFunctions: values computed once the target is known.
package com.intellij.execution.target.value

import com.intellij.execution.target.TargetEnvironment
import java.nio.file.Path
import java.util.function.Function

object TargetEnvironmentFunctions {
  /** The local path as the target sees it (a local target sees it as it is). */
  @JvmStatic
  fun targetPath(localPath: Path): Function<TargetEnvironment, String> = Function { localPath.toString() }
}
