// Stand-in for the SSH plug-in's SSH configuration: host, port, user; kept per project or per application.
package com.intellij.ssh.config.unified;

import com.intellij.remote.RemoteCredentials;
import java.util.UUID;

public class SshConfig {
  private final String myId = UUID.randomUUID().toString();
  private boolean myProjectLevel;
  private String myHost;
  private int myPort = 22;
  private String myUsername;

  public SshConfig(boolean projectLevel) {
    myProjectLevel = projectLevel;
  }

  public String getId() { return myId; }
  public boolean isProjectLevel() { return myProjectLevel; }
  public void setProjectLevel(boolean projectLevel) { myProjectLevel = projectLevel; }
  public String getHost() { return myHost; }
  public void setHost(String host) { myHost = host; }
  public int getPort() { return myPort; }
  public void setPort(int port) { myPort = port; }
  public String getUsername() { return myUsername; }
  public void setUsername(String username) { myUsername = username; }

  public void setFrom(RemoteCredentials credentials) {
    myHost = credentials.getHost();
    myPort = credentials.getPort();
    myUsername = credentials.getUserName();
  }

  @Override
  public String toString() {
    return myUsername + "@" + myHost + ":" + myPort;
  }
}
