// Stand-in for the host platform's ProjectRootManager: counts changes of the project model (roots,
// facets), after which the host indexes the project's files again.
package com.intellij.openapi.roots

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import java.util.concurrent.atomic.AtomicLong

@Service(Service.Level.PROJECT)
class ProjectRootManager(private val project: Project) : ModificationTracker {
  private val count = AtomicLong()

  override fun getModificationCount(): Long = count.get()

  /** Called when the project model changes. */
  fun incModificationCount() {
    count.incrementAndGet()
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ProjectRootManager = project.service()
  }
}
