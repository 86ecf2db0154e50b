/*
 * Configures a Python virtual environment SDK for the first module of the project during a
 * scripted playback run. It looks up the environments associated with that module, sets up the
 * first one found and, if that produces an SDK, registers it and makes it the module's
 * ready-to-use SDK on the event dispatch thread. If no SDK results, it logs an error and returns.
 */
package com.intellij.python.performanceTesting

import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.projectRoots.impl.SdkConfigurationUtil
import com.intellij.openapi.ui.playback.PlaybackContext
import com.intellij.openapi.ui.playback.commands.PlaybackCommandCoroutineAdapter
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.python.sdk.basePath
import com.jetbrains.python.sdk.detectAssociatedEnvironments
import com.jetbrains.python.sdk.setupAssociated
import com.jetbrains.python.sdk.configuration.PyProjectSdkConfiguration

class ConfigureVirtualEnvSdk(text: String, line: Int) : PlaybackCommandCoroutineAdapter(text, line) {

  override suspend fun doExecute(context: PlaybackContext) {
    val project = context.project
    // Kotlin's first() throws NoSuchElementException when the project has no modules.
    val module = ProjectUtil.getModules(project).first()
    // Any failure along this chain yields null: no associated environment was detected
    // (firstOrNull), or setting it up failed (getOrNull on the result).
    val sdk = module.detectAssociatedEnvironments(emptyList(), UserDataHolderBase()).firstOrNull()?.setupAssociated(emptyList(), module.basePath, true)?.getOrNull()
    if (sdk == null) {
      LOG.error("Cannot configure sdk for module ${module.name}")
      return
    }
    // runInEdt runs the block at once when already on the EDT and queues it otherwise, so
    // doExecute can return before the SDK is registered and assigned.
    runInEdt(null) {
      SdkConfigurationUtil.addSdk(sdk)
      PyProjectSdkConfiguration.setReadyToUseSdk(module.project, module, sdk)
    }
  }

  companion object {
    const val PREFIX: String = "%configureVirtualEnvSdk"

    private val LOG = Logger.getInstance(ConfigureVirtualEnvSdk::class.java)
  }
}
