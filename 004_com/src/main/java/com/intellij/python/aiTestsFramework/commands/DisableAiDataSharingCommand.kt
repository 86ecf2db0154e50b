/*
 * A playback command that marks the AI assistant's data-sharing setting as initialized and then
 * turns sharing off; its prefix joins the shared command prefix with its name.
 */
package com.intellij.python.aiTestsFramework.commands

import com.intellij.ml.llm.core.settings.LLMSettingsManager
import com.intellij.openapi.ui.playback.PlaybackContext
import com.jetbrains.performancePlugin.commands.PerformanceCommandCoroutineAdapter

/**
 * Command for disabling ai data sharing.
 *
 * Syntax: %disableAiDataSharing
 */
class DisableAiDataSharingCommand(text: String, line: Int) : PerformanceCommandCoroutineAdapter(text, line) {

  override suspend fun doExecute(context: PlaybackContext) {
    LLMSettingsManager.getInstance().also {
      it.setDataSharingInitialized()
      it.setDataSharingEnabled(false)
    }
  }

  override fun getName(): String = NAME

  companion object {
    const val NAME = "disableAiDataSharing"
    /**
     * The command provider registers this prefix, so changing NAME changes the keyword that
     * scripts must use.
     */
    const val PREFIX: String = CMD_PREFIX + NAME
  }
}
