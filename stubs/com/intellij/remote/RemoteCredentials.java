// Stand-in for the host platform's RemoteCredentials: how to log in to a remote host.
package com.intellij.remote;

public interface RemoteCredentials {
  String getHost();

  int getPort();

  String getUserName();

  String getPassword();
}
