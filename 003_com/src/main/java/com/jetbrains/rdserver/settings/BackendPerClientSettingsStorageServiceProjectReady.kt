/*
 * Invoking the instance subscribes to the session's projectIsReady map for the service lifetime.
 * The first true entry for this project completes the shared endpointConnected signal, and the
 * handler then returns true to stop listening.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.core.protocol

// Completes the service's endpoint connection once the client reports this project as ready.
internal class BackendPerClientSettingsStorageServiceProjectReady(
  private val project: Project,
  private val service: BackendPerClientSettingsStorageService,
) {
  public operator fun invoke() {
    // The id is read once, before subscribing, and each later event is compared against it.
    val projectId = project.rdProjectId
    service.appSession.protocol.settingsModel.projectIsReady.adviseUntil(
      service.serviceLifetime
    ) { e: IViewableMap.Event<RdProjectId, Boolean> -> projectReadyHandler(projectId, e) }
  }

  private fun projectReadyHandler(projectId: RdProjectId, e: IViewableMap.Event<RdProjectId, Boolean>): Boolean {
    // Events with no true new value, such as false, keep the subscription open.
    if (e.newValueOpt != true) return false

    // A ready flag for another project in the same session is skipped.
    if (projectId != e.key) return false

    service.endpointConnected.complete(Unit)

    return true
  }
}
