/*
 * Names the environment variables and helper packages that hand plot settings to a Python process,
 * plus one random identifier per IDE run.
 */
package com.intellij.python.scientific.figures

import java.security.SecureRandom
import java.util.UUID

object PlotsBackend {
  const val PYCHARM_MATPLOTLIB_INTERACTIVE: String = "PYCHARM_MATPLOTLIB_INTERACTIVE"
  const val PYCHARM_MATPLOTLIB_INDEX: String = "PYCHARM_MATPLOTLIB_INDEX"
  const val PYCHARM_DISPLAY_PORT: String = "PYCHARM_DISPLAY_PORT"
  const val PYCHARM_PROJECT_LOCATION_HASH: String = "PYCHARM_PROJECT_ID"
  const val PYCHARM_UUID: String = "PYCHARM_UUID"
  const val PYCHARM_INTERACTIVE_PLOTS: String = "PYCHARM_INTERACTIVE_PLOTS"
  /**
   * Created once when the object loads, so every process launched from this IDE run gets the same
   * value; nameUUIDFromBytes hashes the random seed bytes into a UUID.
   */
  @JvmField
  val GENERATED_UUID: String = UUID.nameUUIDFromBytes(SecureRandom().generateSeed(128)).toString()
  /**
   * Helper package names that the target environment provider puts on the Python path.
   */
  @JvmField
  val PYCHARM_PLOTS_BACKEND_PACKAGES: List<String> = listOf(
    "pycharm_plotly_backend",
    "pycharm_matplotlib_backend",
    "pycharm_display"
  )
  const val PYCHARM_DISPLAY_HTTP_PROXY: String = "PYCHARM_DISPLAY_HTTP_PROXY"
}
