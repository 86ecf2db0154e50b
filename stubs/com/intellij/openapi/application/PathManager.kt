// Stand-in for the host platform's PathManager: where the application keeps its logs (system property idea.log.path,
// else build/log under the working directory).
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic
  fun getLogDir(): Path = Path.of(System.getProperty("idea.log.path") ?: "log").toAbsolutePath()
}
