// Stand-in for the performance-testing plug-in's script player: runs a test script, one command a
// line, each through the factory a registered CommandProvider gives for its prefix. Its own command
// %openFile <path> opens a project file in the editor; blank lines and lines starting with # are skipped.
//   script <script file>
package launcher

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.ui.playback.PlaybackContext
import com.intellij.openapi.vfs.LocalFileSystem
import com.jetbrains.performancePlugin.CommandProvider
import com.jetbrains.performancePlugin.CreateCommand
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.nio.file.Files
import javax.swing.SwingUtilities

object ScriptJob {
  private const val OPEN_FILE = "%openFile"

  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size == 1) { "script <script file>" }
    val script = project.dir.resolve(args[0])
    val commands = CommandProvider.EP_NAME.extensionList.flatMap { it.getCommands().entries }.associate { it.key to it.value }
    val context = PlaybackContext(project)
    val out = mutableListOf<String>()
    Files.readAllLines(script).forEachIndexed { index, raw ->
      val text = raw.trim()
      val line = index + 1
      if (text.isEmpty() || text.startsWith("#")) return@forEachIndexed
      if (text.startsWith("$OPEN_FILE ")) {
        val path = project.dir.resolve(text.removePrefix(OPEN_FILE).trim())
        val file = LocalFileSystem.getInstance().findFileByNioFile(path) ?: throw IllegalArgumentException("line $line: no file $path")
        FileEditorManager.getInstance(project).openFile(file)
        out.add("line $line: $text: opened")
        return@forEachIndexed
      }
      val factory: CreateCommand = commands.entries.filter { (prefix, _) -> text == prefix || text.startsWith("$prefix ") }
                                     .maxByOrNull { it.key.length }?.value
                                   ?: throw IllegalArgumentException("line $line: unknown command $text; known: ${commands.keys.sorted()} and $OPEN_FILE")
      val command = factory.invoke(text, line)
      runBlocking { withTimeout(60_000) { command.execute(context) } }
      SwingUtilities.invokeAndWait {}  // what the command queued on the EDT has run
      out.add("line $line: $text: done (${command.javaClass.simpleName})")
    }
    out.addAll(context.messages)
    return out
  }
}
