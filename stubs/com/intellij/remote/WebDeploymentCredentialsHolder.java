// Stand-in for the host platform's WebDeploymentCredentialsHolder: a deployment server by id and
// the SSH credentials it uses.
package com.intellij.remote;

public class WebDeploymentCredentialsHolder {
  private final String myWebServerConfigId;
  private final String myWebServerConfigName;
  private final RemoteCredentials myRemoteCredentials;

  public WebDeploymentCredentialsHolder(String webServerConfigId, String webServerConfigName, RemoteCredentials remoteCredentials) {
    myWebServerConfigId = webServerConfigId;
    myWebServerConfigName = webServerConfigName;
    myRemoteCredentials = remoteCredentials;
  }

  public String getWebServerConfigId() { return myWebServerConfigId; }
  public String getWebServerConfigName() { return myWebServerConfigName; }
  public RemoteCredentials getRemoteCredentials() { return myRemoteCredentials; }

  @Override
  public String toString() {
    return "deployment server " + myWebServerConfigName + " (" + myWebServerConfigId + ")";
  }
}
