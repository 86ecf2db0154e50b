// Stand-in for the host's terminal tool window: starts a shell through the registered runner,
// types the command, shows what comes back, then closes the tab.
//   terminal <command line>
package launcher

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.terminal.BackendTtyConnector
import org.jetbrains.plugins.terminal.LocalBlockTerminalRunner
import org.jetbrains.plugins.terminal.ShellStartupOptions
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object TerminalJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    val runnerClass = Descriptors.extensions("org.jetbrains.plugins.terminal.terminalRunner").firstOrNull()?.implementation
    val runner = runnerClass?.let { Class.forName(it).getConstructor(com.intellij.openapi.project.Project::class.java).newInstance(project) }
                   as? LocalBlockTerminalRunner ?: LocalBlockTerminalRunner(project)
    val tab = Disposable {}
    Disposer.register(project, tab)
    val widget = runner.createShellTerminalWidget(tab, ShellStartupOptions(listOf("/bin/sh"), project.getBasePath()))
    val connector = widget.ttyConnector
    val lines = mutableListOf("runner: ${runner.javaClass.name}", "connector: ${connector.name}")
    val sent = StringBuilder()
    val closed = CountDownLatch(1)
    if (connector is BackendTtyConnector) {
      connector.output.advise(Lifetime.Eternal) { bytes -> synchronized(sent) { sent.append(String(bytes.toByteArray(), Charsets.UTF_8)) } }
      connector.closed.advise(Lifetime.Eternal) { closed.countDown() }
      lines.add("session: ${connector.sessionId}")
    }
    if (args.isNotEmpty()) connector.write(args.joinToString(" ") + "\n")
    val shown = StringBuilder()
    val buffer = CharArray(4096)
    var idleSince = System.currentTimeMillis()
    val deadline = idleSince + 10_000
    while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - idleSince < 700) {
      if (connector.ready()) {
        val read = connector.read(buffer, 0, buffer.size)
        if (read < 0) break
        shown.append(buffer, 0, read)
        idleSince = System.currentTimeMillis()
      }
      else Thread.sleep(20)
    }
    lines.add("screen: " + shown.toString().trimEnd().replace("\n", "\n        "))
    if (connector is BackendTtyConnector) lines.add("output signal: ${synchronized(sent) { sent.length }} bytes")
    connector.close()
    if (connector is BackendTtyConnector) lines.add("closed signal: " + closed.await(5, TimeUnit.SECONDS))
    lines.add("shell exit code: ${connector.waitFor()}")
    Disposer.dispose(tab)
    return lines
  }
}
