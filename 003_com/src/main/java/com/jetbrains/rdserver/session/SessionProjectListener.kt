package com.jetbrains.rdserver.session

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.DefaultProjectListener
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl

/**
 * Passes a newly created default project on to the session together with the session's lifetime.
 */
class SessionProjectListener internal constructor(private val session: RemoteAppSessionImpl, private val lifetime: LifetimeDefinition) : DefaultProjectListener {
  override fun defaultProjectImplCreated(defaultProject: Project) {
    handleDefaultProjectCreated(session, lifetime, defaultProject)
  }
}
