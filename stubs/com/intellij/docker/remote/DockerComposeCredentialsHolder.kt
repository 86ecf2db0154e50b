// Stand-in for the Docker plug-in's Compose interpreter credentials: a server (account), the compose
// files, the service and the variables given to docker compose itself.
package com.intellij.docker.remote

class DockerComposeCredentialsHolder(
  var accountName: String = "Docker",
  var composeFilePaths: List<String> = emptyList(),
  var composeServiceName: String = "",
  var composeProjectEnvs: Map<String, String> = emptyMap(),
) {
  override fun toString(): String = "compose service '$composeServiceName' of $composeFilePaths on $accountName"
}
