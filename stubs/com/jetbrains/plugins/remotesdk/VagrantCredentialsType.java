// Stand-in for the remote-SDK plug-in's Vagrant credentials type.
package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.CredentialsType;
import com.intellij.remote.VagrantBasedCredentialsHolder;

public final class VagrantCredentialsType extends CredentialsType<VagrantBasedCredentialsHolder> {
  public static final VagrantCredentialsType instance = new VagrantCredentialsType();

  private VagrantCredentialsType() {
    super("Vagrant", "VAGRANT");
  }

  public static VagrantCredentialsType getInstance() {
    return instance;
  }
}
