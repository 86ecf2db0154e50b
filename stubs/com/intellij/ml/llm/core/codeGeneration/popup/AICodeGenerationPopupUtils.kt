// Stand-in for the AI assistant's code-generation prompt popup. No language model is here: the prompt
// is taken and kept (see prompts), nothing is generated, and the generation is reported finished at once.
package com.intellij.ml.llm.core.codeGeneration.popup

import com.intellij.ml.llm.core.codeGeneration.AICodeGenerationProgressListener
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import java.util.concurrent.CopyOnWriteArrayList

object AICodeGenerationPopupUtils {
  private val LOG = Logger.getInstance(AICodeGenerationPopupUtils::class.java)

  /** The prompts taken, as "<file>: <prompt>". */
  val prompts = CopyOnWriteArrayList<String>()

  @JvmStatic
  fun setUpPromptController(project: Project, editor: Editor, psiFile: PsiFile, @Suppress("UNUSED_PARAMETER") isInline: Boolean, prompt: String) {
    prompts.add("${psiFile.getName()}: $prompt")
    LOG.info("AI code generation (stand-in, no model here) in ${psiFile.getName()}: prompt '$prompt' taken, nothing generated")
    project.messageBus.syncPublisher(AICodeGenerationProgressListener.TOPIC).generationFinished(editor)
  }
}
