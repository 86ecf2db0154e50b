// Stand-in for the Docker plug-in's Docker interpreter credentials: a server (account) and an image.
package com.intellij.docker.remote

class DockerCredentialsHolder(var accountName: String, var imageName: String) {
  override fun toString(): String = "docker image $imageName on $accountName"
}
