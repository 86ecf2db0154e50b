// Stand-in for the AI assistant's coroutine scope of a project (ends with the project).
package com.intellij.ml.llm.core.chat.services

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
class AIAssistantServiceScope(val coroutineScope: CoroutineScope) {
  companion object {
    @JvmStatic
    fun getScope(project: Project): CoroutineScope = project.service<AIAssistantServiceScope>().coroutineScope
  }
}
