package com.intellij.python.aiTestsFramework.commands

import com.intellij.ml.llm.core.chat.services.AIAssistantServiceScope
import com.intellij.ml.llm.core.codeGeneration.AICodeGenerationProgressListener
import com.intellij.ml.llm.core.codeGeneration.popup.AICodeGenerationPopupUtils
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.playback.PlaybackContext
import com.intellij.psi.PsiDocumentManager
import com.intellij.python.aiTestsFramework.AiCodeGenerationDto
import com.intellij.python.aiTestsFramework.getEditor
import com.jetbrains.performancePlugin.commands.PerformanceCommandCoroutineAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Command for invoking ai code generation with a prompt given as JSON options.
 *
 * Syntax: %invokeAiCodeGeneration
 */
class InvokeAiCodeGenerateCommand(text: String, line: Int) : PerformanceCommandCoroutineAdapter(text, line) {

  override suspend fun doExecute(context: PlaybackContext) {
    val project = context.project

    // The text after PREFIX is JSON for AiCodeGenerationDto, and line and column are not used
    // here.
    val aiCodeGenerationDto = deserializeOptionsFromJson(extractCommandArgument(PREFIX), AiCodeGenerationDto::class.java)

    // An editor that is not an EditorEx fails the command.
    val editor = readAction {
      getEditor(project)
    } as? EditorEx ?: error("Editor not found")

    val psiDocumentManager = PsiDocumentManager.getInstance(project)
    val psiFile = readAction {
      // Throws if the document has no PSI file.
      psiDocumentManager.getPsiFile(editor.document)!!
    }

    val scope = AIAssistantServiceScope.getScope(project)

    // The popup is launched on the EDT without being awaited, so completion is tracked through
    // waitForCodeGeneration, which subscribes before it launches the popup.
    waitForCodeGeneration(project) {
      scope.launch(Dispatchers.EDT) {
        AICodeGenerationPopupUtils.setUpPromptController(
          editor.project!!,
          editor,
          psiFile,
          false,
          aiCodeGenerationDto.prompt
        )
      }
    }
  }


  // Suspends until the code generation reports that it has finished
  private suspend fun waitForCodeGeneration(project: Project, start: () -> Unit) {
    // Resumes on the first generationFinished from any editor in the project; the connection ends
    // there, so a later event cannot resume it twice.
    suspendCancellableCoroutine<Unit> { continuation ->
      val connection = project.messageBus.connect(project as Disposable)
      connection.subscribe(AICodeGenerationProgressListener.TOPIC, object : AICodeGenerationProgressListener {
        override fun generationFinished(editor: Editor) {
          connection.disconnect()
          continuation.resume(Unit)
        }
      })
      continuation.invokeOnCancellation { connection.disconnect() }
      try {
        start()
      }
      catch (e: Throwable) {
        connection.disconnect()
        throw e
      }
    }
  }


  override fun getName(): String = NAME

  companion object {
    const val NAME = "invokeAiCodeGeneration"
    const val PREFIX: String = CMD_PREFIX + NAME
  }
}
