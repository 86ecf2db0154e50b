// Stand-in for the host platform's PathManager: where the application keeps its logs (system property idea.log.path,
// else build/log under the working directory).
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic
  fun getLogDir(): Path = Path.of(System.getProperty("idea.log.path") ?: "log").toAbsolutePath()

  /** The configuration folder (system property idea.config.path, else config under the working directory). */
  @JvmStatic
  fun getConfigDir(): Path = Path.of(System.getProperty("idea.config.path") ?: "config").toAbsolutePath()

  /** The configuration folder the application started with (here the same as [getConfigDir]). */
  @JvmStatic
  fun getOriginalConfigDir(): Path = getConfigDir()
}
