package launcher

import com.intellij.ml.llm.core.codeGeneration.AICodeGenerationProgressListener
import com.intellij.ml.llm.core.codeGeneration.popup.AICodeGenerationPopupUtils
import com.intellij.ml.llm.core.settings.LLMSettingsManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.projectRoots.ProjectJdkTable
import com.intellij.openapi.roots.ModuleRootManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.PosixFilePermissions

class AiTestCommandsTest {
  /** A virtual environment whose python only answers --version. */
  private fun fakeVenv(dir: Path) {
    val python = Files.createDirectories(dir.resolve("venv/bin")).resolve("python")
    Files.writeString(python, "#!/bin/sh\necho 'Python 3.99.1'\n")
    Files.setPosixFilePermissions(python, PosixFilePermissions.fromString("rwxr-xr-x"))
  }

  @Test
  fun `a test script disables data sharing, sends a prompt and sets the environment up as the module SDK`() {
    val project = TestHost.project { dir ->
      fakeVenv(dir)
      Files.writeString(dir.resolve("main.py"), "print('hi')\n")
      Files.writeString(dir.resolve("t.ijperf"), "%openFile main.py\n%disableAiDataSharing\n" +
                                                 "%invokeAiCodeGeneration {\"line\": 1, \"column\": 0, \"prompt\": \"say bye\"}\n%configureVirtualEnvSdk\n")
    }
    val out = Jobs.run(project, "script", listOf("t.ijperf"))
    assertEquals(4, out.size, out.toString())
    val settings = LLMSettingsManager.getInstance()
    assertTrue(settings.isDataSharingInitialized)
    assertFalse(settings.isDataSharingEnabled)
    assertEquals("main.py: say bye", AICodeGenerationPopupUtils.prompts.last())
    val sdk = ModuleRootManager.getInstance(ModuleManager.getInstance(project).modules.first()).sdk!!
    assertEquals("Python 3.99.1 (${project.dir.fileName})", sdk.name)
    assertTrue(sdk in ProjectJdkTable.getInstance().allJdks)
    // the generation listener is gone once the command ends: a later event resumes nothing
    val editor = (FileEditorManager.getInstance(project).selectedEditor as TextEditor).editor
    project.messageBus.syncPublisher(AICodeGenerationProgressListener.TOPIC).generationFinished(editor)
  }

  @Test
  fun `configuring a module without an environment leaves it without an SDK, and unknown commands are refused`() {
    val project = TestHost.project { dir -> Files.writeString(dir.resolve("t.ijperf"), "%configureVirtualEnvSdk\n%nope\n") }
    assertThrows<IllegalArgumentException> { Jobs.run(project, "script", listOf("t.ijperf")) }
    assertNull(ModuleRootManager.getInstance(ModuleManager.getInstance(project).modules.first()).sdk)
  }

  @Test
  fun `code generation without an open editor fails`() {
    val project = TestHost.project { dir -> Files.writeString(dir.resolve("t.ijperf"), "%invokeAiCodeGeneration {\"line\": 1, \"column\": 0, \"prompt\": \"x\"}\n") }
    val e = assertThrows<IllegalStateException> { Jobs.run(project, "script", listOf("t.ijperf")) }
    assertEquals("Editor not found", e.message)
  }
}
