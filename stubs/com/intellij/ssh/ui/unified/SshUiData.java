// Stand-in for the SSH plug-in's configuration form data: an SSH configuration and its password.
package com.intellij.ssh.ui.unified;

import com.intellij.credentialStore.Credentials;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.ssh.config.unified.SshConfig;

public class SshUiData implements RemoteCredentials, Cloneable {
  private final SshConfig myConfig;
  private String myPassword;

  public SshUiData(SshConfig config) {
    this(config, false);
  }

  public SshUiData(SshConfig config, boolean withPassword) {
    myConfig = config;
  }

  public SshConfig getConfig() { return myConfig; }
  @Override public String getHost() { return myConfig.getHost(); }
  @Override public int getPort() { return myConfig.getPort(); }
  @Override public String getUserName() { return myConfig.getUsername(); }
  @Override public String getPassword() { return myPassword; }

  public void loadFromCredentials(RemoteCredentials credentials) {
    myConfig.setFrom(credentials);
    myPassword = credentials.getPassword();
  }

  public void setCredentials(Credentials credentials, boolean saveInPermanentStore, boolean memoryOnly) {
    if (credentials == null) return;
    if (credentials.getUserName() != null) myConfig.setUsername(credentials.getUserName());
    myPassword = credentials.getPassword();
  }

  public RemoteCredentials copyToCredentials() {
    RemoteCredentialsHolder holder = new RemoteCredentialsHolder();
    holder.copyFrom(this);
    return holder;
  }

  @Override
  public SshUiData clone() {
    SshUiData copy = new SshUiData(myConfig);
    copy.myPassword = myPassword;
    return copy;
  }

  @Override
  public String toString() {
    return myConfig.toString();
  }
}
