// Stand-in for the host platform's BaseOSProcessHandler: a started process and its command line;
// readOutput() waits for it and collects what it printed.
package com.intellij.execution.process;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.CompletableFuture;

public class BaseOSProcessHandler {
  private final Process myProcess;
  private final String myCommandLine;
  private final Charset myCharset;

  public BaseOSProcessHandler(Process process, String commandLine, Charset charset) {
    myProcess = process;
    myCommandLine = commandLine;
    myCharset = charset;
  }

  public Process getProcess() { return myProcess; }
  public String getCommandLine() { return myCommandLine; }

  public ProcessOutput readOutput() throws InterruptedException {
    CompletableFuture<String> err = CompletableFuture.supplyAsync(() -> read(myProcess.getErrorStream()));
    String out = read(myProcess.getInputStream());
    int exit = myProcess.waitFor();
    return new ProcessOutput(out, err.join(), exit);
  }

  private String read(java.io.InputStream in) {
    try {
      return new String(in.readAllBytes(), myCharset);
    }
    catch (IOException e) {
      return "";
    }
  }
}
