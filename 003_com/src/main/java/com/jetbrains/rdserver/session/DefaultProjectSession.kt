package com.jetbrains.rdserver.session

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.core.RemoteAppSessionImpl

/** Shows the default project to the client of [session] for as long as [lifetime] lives. */
internal fun handleDefaultProjectCreated(session: RemoteAppSessionImpl, lifetime: LifetimeDefinition, defaultProject: Project) {
  if (!lifetime.isAlive) return
  session.addProject(defaultProject, lifetime)
}
