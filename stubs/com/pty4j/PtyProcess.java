// Stand-in for the pseudo-terminal library's PtyProcess: a real local process (started through
// ProcessBuilder, with no pseudo-terminal) behind the Process API.
package com.pty4j;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class PtyProcess extends Process {
  protected final Process myProcess;
  private volatile WinSize myWinSize = new WinSize(80, 24);

  protected PtyProcess(Process process) {
    myProcess = process;
  }

  public void setWinSize(WinSize winSize) {
    myWinSize = winSize;
  }

  public WinSize getWinSize() {
    return myWinSize;
  }

  @Override public OutputStream getOutputStream() { return myProcess.getOutputStream(); }
  @Override public InputStream getInputStream() { return myProcess.getInputStream(); }
  @Override public InputStream getErrorStream() { return myProcess.getErrorStream(); }
  @Override public int waitFor() throws InterruptedException { return myProcess.waitFor(); }
  @Override public int exitValue() { return myProcess.exitValue(); }
  @Override public void destroy() { myProcess.destroy(); }
  @Override public boolean isAlive() { return myProcess.isAlive(); }
  @Override public long pid() { return myProcess.pid(); }
}
