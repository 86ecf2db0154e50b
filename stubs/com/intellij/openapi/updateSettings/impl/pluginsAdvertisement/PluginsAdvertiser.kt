// Stand-in for the host platform's plug-in installer: there is no plug-in repository here, so the
// task only reports that it can't install.
package com.intellij.openapi.updateSettings.impl.pluginsAdvertisement

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project

object PluginsAdvertiser {
  @JvmStatic
  fun getInstallAndEnableTask(project: Project, pluginIds: Set<PluginId>, showDialog: Boolean, selectAllInDialog: Boolean,
                              modalityState: ModalityState, onSuccess: Runnable): Task =
    object : Task("Install plug-ins") {
      override fun run(indicator: ProgressIndicator) {
        Logger.getInstance(PluginsAdvertiser::class.java).warn("no plug-in repository: can't install ${pluginIds.joinToString { it.idString }}")
      }
    }
}
