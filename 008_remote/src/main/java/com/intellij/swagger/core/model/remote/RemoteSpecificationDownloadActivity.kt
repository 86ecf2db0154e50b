/*
 * On project startup, forces a refresh of the project's cached remote specifications without
 * notifying, unless the application runs in unit-test or headless mode.
 */
package com.intellij.swagger.core.model.remote

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

internal class RemoteSpecificationDownloadActivity : ProjectActivity {
  init {
    val application = ApplicationManager.getApplication()
    if (application.isUnitTestMode || application.isHeadlessEnvironment) {
      // Throwing from the constructor keeps the platform from running this activity.
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(project: Project) {
    RemoteSpecificationModel.getInstance(project).updateCachedRemoteSpecifications(true, false)
  }
}
