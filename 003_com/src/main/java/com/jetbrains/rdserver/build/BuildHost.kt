package com.jetbrains.rdserver.build

import com.intellij.build.events.BuildEvent
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BuildEventModel

/** Sends a project's build events to the client as protocol models, in the order they came. */
class BuildHost(private val project: Project) {
  private val sent = ArrayList<BuildEventModel>()

  fun onEvent(buildId: Any, event: BuildEvent): BuildEventModel =
    event.toProtocolModel(project, buildId).also { synchronized(sent) { sent.add(it) } }

  val events: List<BuildEventModel> get() = synchronized(sent) { sent.toList() }
}
