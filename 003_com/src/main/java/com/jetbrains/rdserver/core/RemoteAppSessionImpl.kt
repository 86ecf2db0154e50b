package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * The application-level session of one connected client: the projects it sees, each for as long as its lifetime lives,
 * and the per-client services, made on first request with this session handed to their constructor.
 */
open class RemoteAppSessionImpl(
  override val clientId: ClientId,
  val lifetime: Lifetime,
  val sessionProtocol: IProtocol = Protocol(clientId.value),
) : ClientAppSession {
  private val projects = LinkedHashMap<Project, Lifetime>()
  private val services = SessionServices(this)

  /** Makes [project] visible to the client until [projectLifetime] ends. */
  fun addProject(project: Project, projectLifetime: Lifetime) {
    synchronized(projects) { projects[project] = projectLifetime }
    projectLifetime.onTermination { synchronized(projects) { projects.remove(project) } }
  }

  val openProjects: List<Project> get() = synchronized(projects) { projects.keys.toList() }

  override fun <T : Any> getService(serviceClass: Class<T>): T = services.get(serviceClass)

  override fun dispose() = services.dispose()
}
