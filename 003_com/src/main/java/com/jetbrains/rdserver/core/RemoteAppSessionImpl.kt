package com.jetbrains.rdserver.core

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime

/** The application-level session of one connected client: the projects it sees, each for as long as its lifetime lives. */
open class RemoteAppSessionImpl(
  val clientId: String,
  val lifetime: Lifetime,
  val sessionProtocol: IProtocol = Protocol(clientId),
) {
  private val projects = LinkedHashMap<Project, Lifetime>()

  /** Makes [project] visible to the client until [projectLifetime] ends. */
  fun addProject(project: Project, projectLifetime: Lifetime) {
    synchronized(projects) { projects[project] = projectLifetime }
    projectLifetime.onTermination { synchronized(projects) { projects.remove(project) } }
  }

  val openProjects: List<Project> get() = synchronized(projects) { projects.keys.toList() }
}
