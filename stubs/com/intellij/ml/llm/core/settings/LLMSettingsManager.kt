// Stand-in for the AI assistant's settings: whether the user was asked about data sharing and the answer.
package com.intellij.ml.llm.core.settings

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger

@Service(Service.Level.APP)
class LLMSettingsManager {
  @Volatile
  var isDataSharingInitialized: Boolean = false
    private set

  @Volatile
  var isDataSharingEnabled: Boolean = true
    private set

  fun setDataSharingInitialized() {
    isDataSharingInitialized = true
    LOG.info("AI data sharing: initialised")
  }

  fun setDataSharingEnabled(enabled: Boolean) {
    isDataSharingEnabled = enabled
    LOG.info("AI data sharing: ${if (enabled) "enabled" else "disabled"}")
  }

  companion object {
    private val LOG = Logger.getInstance(LLMSettingsManager::class.java)

    @JvmStatic
    fun getInstance(): LLMSettingsManager = ApplicationManager.getApplication().getService(LLMSettingsManager::class.java)
  }
}
