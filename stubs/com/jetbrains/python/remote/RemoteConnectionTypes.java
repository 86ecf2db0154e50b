// Stand-in for the Python plug-in's lookup of the credentials type behind a credentials key.
package com.jetbrains.python.remote;

import com.intellij.docker.remote.DockerComposeCredentialsType;
import com.intellij.docker.remote.DockerCredentialsType;
import com.intellij.openapi.util.Key;
import com.intellij.remote.CredentialsType;
import com.jetbrains.plugins.remotesdk.SshConfigCredentialsType;
import com.jetbrains.plugins.remotesdk.SshCredentialsType;
import com.jetbrains.plugins.remotesdk.VagrantCredentialsType;
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType;
import java.util.List;

final class RemoteConnectionTypes {
  private static final List<CredentialsType<?>> TYPES = List.of(
    SshCredentialsType.getInstance(), SshConfigCredentialsType.getInstance(), WebDeploymentCredentialsType.getInstance(),
    VagrantCredentialsType.getInstance(), DockerCredentialsType.getInstance(), DockerComposeCredentialsType.getInstance());

  static CredentialsType<?> typeOf(Key<?> key) {
    for (CredentialsType<?> type : TYPES) {
      if (type.getCredentialsKey() == key) return type;
    }
    return null;
  }
}
