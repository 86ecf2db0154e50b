package com.intellij.python.remoteInterpreter

import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetType

/**
 * One WebDeploymentTargetType instance is shared by every caller and created on first use.
 */
internal val webDeploymentTargetType by lazy { WebDeploymentTargetType() }
