// Stand-in for the deployment plug-in's Deployable: a server reachable with credentials.
package com.jetbrains.plugins.webDeployment.config

import com.intellij.remote.RemoteCredentials

class Deployable(val credentials: RemoteCredentials)
