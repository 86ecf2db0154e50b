// Stand-in for the Python plug-in's PyRemoteSdkAdditionalData. SSH credentials come from the
// connection credentials: SSH ones as they are, a deployment server's from the server, a Vagrant
// box's from the Vagrant stand-in; Docker credentials have none.
package com.jetbrains.python.remote;

import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.VagrantBasedCredentialsHolder;
import com.intellij.remote.WebDeploymentCredentialsHolder;
import com.jetbrains.plugins.remotesdk.target.vagrant.VagrantEnvironmentConfiguration;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.intellij.ssh.ui.unified.SshUiData;
import java.util.function.Consumer;

public class PyRemoteSdkAdditionalData extends PyRemoteSdkAdditionalDataBase {
  private final boolean myRunAsRootViaSudo;

  public PyRemoteSdkAdditionalData(String interpreterPath) {
    this(interpreterPath, false);
  }

  public PyRemoteSdkAdditionalData(String interpreterPath, boolean runAsRootViaSudo) {
    super(interpreterPath);
    myRunAsRootViaSudo = runAsRootViaSudo;
  }

  public boolean isRunAsRootViaSudo() {
    return myRunAsRootViaSudo;
  }

  @Override
  public void produceRemoteCredentials(Project project, boolean allowSynchronousInteraction, Consumer<RemoteCredentials> consumer) {
    Object credentials = connectionCredentials().getCredentials();
    if (credentials instanceof RemoteCredentials) {
      consumer.accept((RemoteCredentials)credentials);
    }
    else if (credentials instanceof WebDeploymentCredentialsHolder holder) {
      WebServerConfig server = GroupedServersConfigManager.getInstance(project).findServerById(holder.getWebServerConfigId());
      if (server != null && server.getFileTransferConfig().getSshConfig() != null) {
        consumer.accept(new SshUiData(server.getFileTransferConfig().getSshConfig()));
      }
      else if (holder.getRemoteCredentials() != null) {
        consumer.accept(holder.getRemoteCredentials());
      }
    }
    else if (credentials instanceof VagrantBasedCredentialsHolder) {
      consumer.accept(new VagrantEnvironmentConfiguration().findRemoteCredentials(project));
    }
  }
}
