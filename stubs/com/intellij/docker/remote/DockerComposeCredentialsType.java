// Stand-in for the Docker plug-in's credentials type of a Docker Compose interpreter.
package com.intellij.docker.remote;

import com.intellij.remote.CredentialsType;

public final class DockerComposeCredentialsType extends CredentialsType<DockerComposeCredentialsHolder> {
  private static final DockerComposeCredentialsType INSTANCE = new DockerComposeCredentialsType();

  private DockerComposeCredentialsType() {
    super("Docker Compose", "DOCKER_COMPOSE");
  }

  @Override
  public DockerComposeCredentialsHolder createCredentials() {
    return new DockerComposeCredentialsHolder();
  }

  public static DockerComposeCredentialsType getInstance() {
    return INSTANCE;
  }
}
