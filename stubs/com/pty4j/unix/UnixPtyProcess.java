// Stand-in for the pseudo-terminal library's UnixPtyProcess: a local process that can be hung up.
package com.pty4j.unix;

import com.pty4j.PtyProcess;
import java.io.IOException;

public class UnixPtyProcess extends PtyProcess {
  public UnixPtyProcess(Process process) {
    super(process);
  }

  /** Sends SIGHUP to the process. */
  public void hangup() {
    if (!isAlive()) return;
    try {
      new ProcessBuilder("kill", "-HUP", String.valueOf(pid())).inheritIO().start().waitFor();
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
