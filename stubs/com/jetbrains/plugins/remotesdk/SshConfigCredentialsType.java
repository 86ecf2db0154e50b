// Stand-in for the remote-SDK plug-in's SSH-configuration credentials type.
package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.CredentialsType;
import com.intellij.ssh.ui.unified.SshUiData;

public final class SshConfigCredentialsType extends CredentialsType<SshUiData> {
  public static final SshConfigCredentialsType instance = new SshConfigCredentialsType();

  private SshConfigCredentialsType() {
    super("SSH Configuration", "SSH_CONFIG");
  }

  public static SshConfigCredentialsType getInstance() {
    return instance;
  }
}
