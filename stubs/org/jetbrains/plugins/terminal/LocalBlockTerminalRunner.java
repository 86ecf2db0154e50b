// Stand-in for the terminal plug-in's local runner: starts the shell as a local process, makes a
// connector for it and a widget that shows it.
package org.jetbrains.plugins.terminal;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.terminal.ui.TerminalWidget;
import com.jediterm.terminal.TtyConnector;
import com.pty4j.PtyProcess;
import com.pty4j.unix.UnixPtyProcess;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class LocalBlockTerminalRunner {
  private final Project myProject;
  protected Charset myDefaultCharset = StandardCharsets.UTF_8;

  public LocalBlockTerminalRunner(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }

  public PtyProcess createProcess(ShellStartupOptions options) throws IOException {
    ProcessBuilder builder = new ProcessBuilder(options.getShellCommand()).redirectErrorStream(true);
    if (options.getWorkingDirectory() != null) builder.directory(new File(options.getWorkingDirectory()));
    return new UnixPtyProcess(builder.start());
  }

  public TtyConnector createTtyConnector(PtyProcess process) {
    throw new UnsupportedOperationException("no connector for " + process);
  }

  public TerminalWidget createShellTerminalWidget(Disposable parent, ShellStartupOptions startupOptions) {
    PtyProcess process;
    try {
      process = createProcess(startupOptions);
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
    TtyConnector connector = createTtyConnector(process);
    Disposer.register(parent, connector::close);
    return () -> connector;
  }

  public boolean isGenOneTerminalEnabled() {
    return true;
  }

  public boolean shouldShowPromotion() {
    return true;
  }
}
