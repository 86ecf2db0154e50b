package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData

/** The client's diagnostics service of a project: asks the host for its session fingerprints. */
class ThinClientDiagnosticsService(private val project: Project) {
  /** The host's answer; without a connected host there are none. */
  @Volatile
  var hostFingerprints: List<String> = emptyList()

  suspend fun getFingerprints(): FingerprintsData = FingerprintsData(hostFingerprints)

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ThinClientDiagnosticsService = project.service()
  }
}
