// Stand-in for the AI assistant's code-generation progress topic.
package com.intellij.ml.llm.core.codeGeneration

import com.intellij.openapi.editor.Editor
import com.intellij.util.messages.Topic

interface AICodeGenerationProgressListener {
  fun generationFinished(editor: Editor)

  companion object {
    @JvmField
    val TOPIC = Topic("AI code generation progress", AICodeGenerationProgressListener::class.java)
  }
}
