// Stand-in for the Docker plug-in's credentials type of a Docker interpreter.
package com.intellij.docker.remote;

import com.intellij.remote.CredentialsType;

public final class DockerCredentialsType extends CredentialsType<DockerCredentialsHolder> {
  private static final DockerCredentialsType INSTANCE = new DockerCredentialsType();

  private DockerCredentialsType() {
    super("Docker", "DOCKER");
  }

  public static DockerCredentialsType getInstance() {
    return INSTANCE;
  }
}
