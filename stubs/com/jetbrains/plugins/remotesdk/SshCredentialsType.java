// Stand-in for the remote-SDK plug-in's plain SSH credentials type.
package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteCredentialsHolder;

public final class SshCredentialsType extends CredentialsType<RemoteCredentialsHolder> {
  public static final SshCredentialsType instance = new SshCredentialsType();

  private SshCredentialsType() {
    super("SSH Credentials", "SSH");
  }

  public static SshCredentialsType getInstance() {
    return instance;
  }
}
