// Stand-in for the deployment plug-in's path mapping: a local folder and its path on the server.
package com.jetbrains.plugins.webDeployment.config

data class DeploymentPathMapping(val localPath: String, val deployPath: String)
