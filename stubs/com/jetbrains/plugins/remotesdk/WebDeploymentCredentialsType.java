// Stand-in for the remote-SDK plug-in's deployment-server credentials type.
package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.CredentialsType;
import com.intellij.remote.WebDeploymentCredentialsHolder;

public final class WebDeploymentCredentialsType extends CredentialsType<WebDeploymentCredentialsHolder> {
  public static final WebDeploymentCredentialsType instance = new WebDeploymentCredentialsType();

  private WebDeploymentCredentialsType() {
    super("Deployment Configuration", "WEB_DEPLOYMENT");
  }

  public static WebDeploymentCredentialsType getInstance() {
    return instance;
  }
}
