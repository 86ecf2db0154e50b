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
  public void setHost(String host) { myHost = host; }
  @Override public int getPort() { return myPort; }
  public void setPort(int port) { myPort = port; }
  @Override public String getUserName() { return myUserName; }
  public void setUserName(String userName) { myUserName = userName; }
  @Override public String getPassword() { return myPassword; }
  public void setPassword(String password) { myPassword = password; }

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
