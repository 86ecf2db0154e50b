// Stand-in for the deployment plug-in's SSH credentials that can be checked.
package com.jetbrains.plugins.webDeployment.config

import com.intellij.remote.RemoteCredentialsHolder

class RemoteCredentialsVerifiableHolder(host: String, port: Int, userName: String) : RemoteCredentialsHolder(host, port, userName)
