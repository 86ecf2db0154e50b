// Stand-in for the client's creation of its session in the default project.
package com.jetbrains.rdclient.client

import com.intellij.openapi.project.ProjectManager

fun createDefaultProjectSession(appSession: FrontendAppSession): FrontendProjectSession =
  FrontendProjectSession(appSession, ProjectManager.getInstance().defaultProject)
