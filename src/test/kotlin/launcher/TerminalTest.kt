package launcher

import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.terminal.BackendTerminalManager
import com.jetbrains.rdserver.terminal.BackendTerminalRunner
import com.jetbrains.rdserver.terminal.BackendTtyConnector
import org.jetbrains.plugins.terminal.ShellStartupOptions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.SwingUtilities

class TerminalTest {
  @Test
  fun `a command typed into the terminal runs in a local shell and its output comes back`() {
    val project = TestHost.project()
    val lines = Jobs.run(project, "terminal", listOf("echo", "hi"))
    assertTrue("runner: ${BackendTerminalRunner::class.java.name}" in lines, lines.toString())
    assertTrue("screen: hi" in lines, lines.toString())
    assertTrue("output signal: 3 bytes" in lines, lines.toString())
    assertTrue("closed signal: true" in lines, lines.toString())
    assertEquals("shell exit code: 129", lines.last(), "close hangs the shell up")
  }

  @Test
  fun `closing twice fires closed once and the session leaves the manager`() {
    val project = TestHost.project()
    val widget = BackendTerminalRunner(project).createShellTerminalWidget(project, ShellStartupOptions(listOf("/bin/sh"), null))
    val connector = widget.ttyConnector as BackendTtyConnector
    val manager = BackendTerminalManager.getInstance(project)
    assertEquals(connector, manager.terminals[connector.sessionId])
    val closedCount = AtomicInteger()
    connector.closed.advise(Lifetime.Eternal) { closedCount.incrementAndGet() }
    connector.close()
    connector.close()
    SwingUtilities.invokeAndWait {}
    assertEquals(1, closedCount.get())
    assertTrue(manager.terminals.isEmpty())
    Disposer.dispose(project)
  }

  @Test
  fun `multi-byte characters are sent as UTF-8 bytes`() {
    val project = TestHost.project()
    val widget = BackendTerminalRunner(project).createShellTerminalWidget(project, ShellStartupOptions(listOf("/bin/cat"), null))
    val connector = widget.ttyConnector as BackendTtyConnector
    val sent = mutableListOf<Byte>()
    connector.output.advise(Lifetime.Eternal) { sent.addAll(it) }
    connector.write("é\n")
    val buffer = CharArray(16)
    val read = connector.read(buffer, 0, buffer.size)
    assertEquals("é\n", String(buffer, 0, read))
    assertEquals(listOf(0xC3.toByte(), 0xA9.toByte(), '\n'.code.toByte()), sent)
    Disposer.dispose(project)
  }
}
