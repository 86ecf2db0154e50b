package launcher

import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files

class BackendTest {
  private val project by lazy { TestHost.project {
    Files.writeString(it.resolve("page.html"), "<p>hi</p>")
    Files.writeString(it.resolve("Main.kt"), "fun main() {}\n")
  } }

  private fun backend(vararg args: String) = Jobs.run(project, "backend", args.toList())

  @Test
  fun `a client connecting over loopback is answered, but the connection cannot load with its string table empty`() {
    // The first load fails in the static initializer; a later one in the same run finds the class already failed.
    val lines = backend("connect", "ann")
    assertEquals(1, lines.size)
    assertTrue(lines[0].matches(Regex("decision: REFUSED connection unavailable: (ExceptionInInitializerError|NoClassDefFoundError)")), lines[0])
  }

  @Test
  fun `the action host rearranges the children of a group in the order the client asks`() {
    val lines = backend("actions", "rearrange", "DataView.Table.Toolbar.Right", "ExportTableAction")
    assertEquals("group DataView.Table.Toolbar.Right:", lines[0])
    assertEquals("  ExportTableAction: Export Table", lines[1])
  }

  @Test
  fun `a setting broadcast reaches every client and a change of one client reloads on the backend`() {
    val lines = backend("settings", "editor", "tabSize", "4", "2")
    assertEquals("ann sees editor.tabSize = 4", lines[0])
    assertEquals("ben sees editor.tabSize = 4", lines[1])
    assertEquals("backend reloads editor for ann (CLIENT_CHANGED): {tabSize=2}", lines[2])
  }

  @Test
  fun `build events need the string table of the converter`() {
    assertTrue(backend("build", "make", "x").single().startsWith("unavailable: com.jetbrains.rdserver.build.BackendBuildModelUtilsKt"))
  }

  @Test
  fun `the highlighting diff gives removed and added highlighters`() {
    assertEquals(listOf("removed: 4-8:STRING", "added: 4-8:NUMBER, 9-12:STRING"),
                 backend("highlight-diff", "0-3:KEYWORD,4-8:STRING", "0-3:KEYWORD,4-8:NUMBER,9-12:STRING"))
  }

  @Test
  fun `forwarded ports are filtered by direction`() {
    val lines = backend("port", "direct", "8080", "global:8080:8080,reversed:3000:3001")
    assertEquals(listOf("direct: [8080]", "reversed: [3000]"), lines.take(2))
  }

  @Test
  fun `the agent forwarder needs its string table`() {
    assertTrue(backend("agent").single().startsWith("unavailable: com.jetbrains.rdserver.sshAgentProxy.SshAgentForwarder"))
  }

  @Test
  fun `the browser resource handler answers a page from the project`() {
    val lines = backend("cef-resource", "page.html")
    assertEquals("continued: true, status 200, text/html, 9 bytes", lines[0])
    assertEquals("<p>hi</p>", lines[1])
  }

  @Test
  fun `a notification expires only when no send is in flight`() {
    assertEquals(listOf("sends in flight: 0, expired: true, lifetime Terminated"), backend("notification-expiry"))
    assertEquals(listOf("sends in flight: 1, expired: false, lifetime Alive"), backend("notification-expiry", "1"))
  }

  @Test
  fun `account data follows the sign-in of the client`() {
    val lines = backend("account")
    assertTrue(lines[0].startsWith("user: JBAData(id=42"), lines[0])
    assertEquals("after sign-out: null", lines[2])
  }

  @Test
  fun `project view data follows the selection of the client and its write access`() {
    Files.createDirectories(project.dir.resolve("src"))
    Files.writeString(project.dir.resolve("src/main.py"), "print(1)")
    val lines = backend("project-view", "src/main.py")
    assertTrue("IDEView: folders [/src]" in lines, lines.toString())
    assertTrue("virtualFile: /src/main.py" in lines, lines.toString())
    assertTrue("copyProvider: available" in lines, lines.toString())
    assertTrue("context.Module: module ${project.dir.fileName}" in lines, lines.toString())
    assertTrue("copyProvider: none" in backend("project-view", "src/main.py", "--readonly"))
  }

  @Test
  fun `the remote settings host needs its string table`() {
    assertTrue(backend("remote-settings").single().startsWith("unavailable: com.jetbrains.rdserver.options.BackendRemoteSettingsHost"))
  }

  @Test
  fun `the component converter needs its string table`() {
    assertTrue(backend("ui-convert", "&Name").single().startsWith("unavailable: com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil"))
  }

  @Test
  fun `the Alt+Enter menu lists, expands, previews and runs intentions for a guest`() {
    assertEquals(listOf("ErrorFix Fix priority HIGH >", "Intention Rename priority NORMAL", "  Other Fix (all in file) priority NORMAL",
                        "preview: <p>Rename</p>", "run: true", "ran 'Rename' in Main.kt", "prepared: true"),
                 backend("alt-enter", "Main.kt", "Fix", "Rename"))
  }

  @Test
  fun `the combo box converter needs its string table`() {
    assertTrue(backend("combo", "a", "b").single().startsWith("unavailable: com.jetbrains.rdserver.ui.converters.JComboBoxConverter"))
  }

  @Test
  fun `the new-item popup converter needs its string table`() {
    assertTrue(backend("new-item", "Foo").single().startsWith("unavailable: com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter"))
  }

  @Test
  fun `the local control binder needs its string table`() {
    assertTrue(backend("local-binder").single().startsWith("unavailable: com.jetbrains.rdserver.lux.local.LuxBackendLocalBeControlBinder"))
  }

  @Test
  fun `a balloon for a client needs its string table`() {
    assertTrue(backend("balloon", "Saved").single().startsWith("unavailable: com.jetbrains.rdserver.ui.popup.RdBalloon"))
  }

  @Test
  fun `a client's tool window is made by its factory and follows the client's show, activate and hide`() {
    val lines = backend("toolwindow", "HuggingFaceCache", "show", "activate", "hide")
    assertTrue(lines[0].startsWith("tool window HuggingFaceCache for ann: factory HfCacheToolWindowFactory, anchor bottom"), lines[0])
    assertEquals("activate: state Active, visible true, active true, available false, tabs 1, registered true", lines[2])
    assertEquals("hide: state Hidden, visible false, active false, available false, tabs 1, registered true", lines[3])
    assertEquals("tabs: (unnamed) HfCacheViewPanel", lines[4])
    val session = com.jetbrains.rdserver.core.RemoteProjectSessionImpl(
      com.jetbrains.rdserver.core.RemoteAppSessionImpl(com.intellij.codeWithMe.ClientId("ann"), LifetimeDefinition()), project)
    val manager = session.getService(com.jetbrains.rdserver.toolWindow.BackendServerToolWindowManager::class.java)
    val models = listOf("One", "Two").map { id ->
      BeToolWindow(BeLabel(false).apply { text.set(id) }, BeToolWindowPosition.Bottom, sideTool = false, canCloseContents = true)
        .also { manager.registerToolWindow(id, it, null, LifetimeDefinition()) }
    }
    manager.activateToolWindow("One", null, true)
    manager.activateToolWindow("Two", null, true)
    assertEquals(listOf(BeToolWindowState.Shown, BeToolWindowState.Active), models.map { it.state.valueOrNull })
    assertTrue(backend("toolwindow-mode", "HuggingFaceCache").single().startsWith("unavailable: com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider"))
  }
}
