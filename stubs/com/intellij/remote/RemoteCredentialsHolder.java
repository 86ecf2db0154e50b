// Stand-in for the host platform's RemoteCredentialsHolder: plain SSH credentials.
package com.intellij.remote;

public class RemoteCredentialsHolder implements RemoteCredentials {
  private String myHost;
  private int myPort = 22;
  private String myUserName;
  private String myPassword;

  public RemoteCredentialsHolder() {
  }

  public RemoteCredentialsHolder(String host, int port, String userName) {
    myHost = host;
    myPort = port;
    myUserName = userName;
  }

  @Override public String getHost() { return myHost; }
  @Override public int getPort() { return myPort; }
  @Override public String getUserName() { return myUserName; }
  @Override public String getPassword() { return myPassword; }

  public void copyFrom(RemoteCredentials other) {
    myHost = other.getHost();
    myPort = other.getPort();
    myUserName = other.getUserName();
    myPassword = other.getPassword();
  }

  @Override
  public String toString() {
    return myUserName + "@" + myHost + ":" + myPort;
  }
}
